/*
 * Shows a long "Nothing selected" Snackbar when a MarksActivity spinner reports that no item is
 * selected.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {
    final MarksActivity activity;

    SpinnerNothingSelectedListener(MarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner)
    {
        // The bar is anchored to the spinner that reported no
        // selection.
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
