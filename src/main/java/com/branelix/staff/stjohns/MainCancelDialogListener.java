/*
 * Dismisses a MainActivity dialog and does nothing more, so the activity carries on as before.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class MainCancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    MainCancelDialogListener(MainActivity c) { this.activity = c; }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
