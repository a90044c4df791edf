/*
 * Back-button handler for the homework screen that asks for confirmation before leaving, because
 * unsaved homework text would be lost.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class HomeWorkBackClickListener implements View.OnClickListener {

    final HomeWorkActivity activity;

    HomeWorkBackClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        alert.setMessage("If you leave before saving, your changes will be lost.");
        // Not cancelable, so the dialog closes only through its Yes or No button.
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new ExitToMenuDialogListener(this));
        alert.setNegativeButton("No", new RetryCancelDialogListener(this));
        alert.show();
    }
}
