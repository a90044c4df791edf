/*
 * Shows a long Snackbar saying nothing was selected whenever the MaterialSpinner reports no
 * selection. The task passed to the constructor is not kept.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class SpecialClassLoaderNothingSelectedListener implements MaterialSpinner.OnNothingSelectedListener {

    SpecialClassLoaderNothingSelectedListener(SpecialClassLoaderTask specialClassLoaderTask) {
    }

    @Override
    public void onNothingSelected(MaterialSpinner spinner) {
        Snackbar.make(spinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
