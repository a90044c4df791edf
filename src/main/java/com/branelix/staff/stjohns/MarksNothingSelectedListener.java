/*
 * Spinner callback that shows a long Snackbar saying "Nothing selected", anchored on the spinner
 * that reported it.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class MarksNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {
    MarksNothingSelectedListener(final ExamTypeLoadTask examTypeLoadTask) {
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
