package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MarksSpinnerListener implements com.jaredrummler.materialspinner.e_2 {

    final MarksActivity activity;
    MarksSpinnerListener(MarksActivity activity) {
        this.activity=activity;
    }

/**
 * Shows the text "Nothing selected" anchored to the spinner view passed in.
 */
@Override
public void a(MaterialSpinner view) {
        com.google.android.material.snackbar.z.a(view, "Nothing selected", 0).g();
        }
        }
