/*
 * When the spinner reports no selection, shows a long "Nothing selected" snackbar anchored to that
 * spinner; the stored marks activity is never read.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class ExamTypeNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {
    final MarksActivity activity;

    ExamTypeNothingSelectedListener(MarksActivity act) {
        activity = act;
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected",
                Snackbar.LENGTH_LONG).show();
    }
}
