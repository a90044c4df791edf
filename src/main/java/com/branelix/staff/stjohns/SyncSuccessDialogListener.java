/*
 * Closes the result dialog shown after an attendance sync. The task argument is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SyncSuccessDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    SyncSuccessDialogListener(AttendanceSyncTask task) {
    }
}
