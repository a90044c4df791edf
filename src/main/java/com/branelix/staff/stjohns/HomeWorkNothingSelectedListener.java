/*
 * Shows a long Snackbar reading "Nothing selected", anchored to the spinner, when the homework
 * spinner reports that no item is chosen.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class HomeWorkNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {

    final HomeWorkActivity activity;

    HomeWorkNothingSelectedListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
