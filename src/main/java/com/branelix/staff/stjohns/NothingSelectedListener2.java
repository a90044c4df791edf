package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class NothingSelectedListener2 implements MaterialSpinner.OnNothingSelectedListener {
    final SpecialClassAttendanceActivity activity;

    NothingSelectedListener2(SpecialClassAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
