/*
 * Confirms app exit: closes the dialog, finishes this activity and those below it sharing its
 * affinity, then calls MainActivity's onExitConfirmed.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ExitAppDialogListener(MainActivity c) { this.activity = c; }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finishAffinity();
        activity.onExitConfirmed();
    }
}
