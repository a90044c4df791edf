/*
 * Back-button handler for the PDF view screen that asks for confirmation before leaving, because
 * unsaved changes would be lost.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class PdfviewBackClickListener implements View.OnClickListener {

    final ActivityPdfview activity;

    PdfviewBackClickListener(ActivityPdfview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        alert.setMessage("If you leave before saving, your changes will be lost.");
        // Not cancelable, so the dialog closes only through its Yes or No button.
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new ExitToVoiceDialogListener(this));
        alert.setNegativeButton("No", new PdfviewBackCancelListener(this));
        alert.show();
    }
}
