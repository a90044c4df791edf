/*
 * Spinner callback for the marks screen that shows a long Snackbar saying nothing was selected,
 * anchored to the spinner view that fired it.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MarksSpinnerListener implements MaterialSpinner.OnNothingSelectedListener {

    final MarksActivity activity;
    MarksSpinnerListener(MarksActivity activity) {
        this.activity=activity;
    }

@Override
public void onNothingSelected(MaterialSpinner view) {
        com.google.android.material.snackbar.Snackbar.make(view, "Nothing selected", com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
        }
        }
