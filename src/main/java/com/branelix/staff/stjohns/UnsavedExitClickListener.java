package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class UnsavedExitClickListener implements View.OnClickListener {
    final SpecialClassHomeWorkActivity activity;
    UnsavedExitClickListener(SpecialClassHomeWorkActivity a) { this.activity = a; }
    @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
// Set a message for alert dialog
        builder.setMessage("If you leave before saving, your changes will be lost.");
        builder.setCancelable(false);

// On click listener for dialog buttons
        DialogInterface.OnClickListener dialogClickListener = new HomeWorkExitDialogListener(this);
        DialogInterface.OnClickListener cdialogClickListener = new SpecialHomeWorkExitCancelListener(this);
// Set the alert dialog positive/yes button
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", cdialogClickListener);
// Finally, display the alert dialog
        builder.show();
    }
}
