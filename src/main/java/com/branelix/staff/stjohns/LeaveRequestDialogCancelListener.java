/*
 * Dialog button handler that closes its dialog and nothing else, leaving the leave request screen
 * open.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LeaveRequestDialogCancelListener implements DialogInterface.OnClickListener {

    final LeaveRequestActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    LeaveRequestDialogCancelListener(LeaveRequestActivity paramLeaveRequestActivity) {
        activity = paramLeaveRequestActivity;
    }
}
