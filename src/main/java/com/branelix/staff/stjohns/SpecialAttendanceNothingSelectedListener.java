/*
 * Whenever the MaterialSpinner reports that nothing is selected, shows a long Snackbar, anchored
 * on that spinner, telling the user no entry was chosen.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class SpecialAttendanceNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {
    final SpecialClassAttendanceActivity activity;

    SpecialAttendanceNothingSelectedListener(SpecialClassAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
