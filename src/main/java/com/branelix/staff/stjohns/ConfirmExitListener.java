/*
 * Dialog button handler that cancels the dialog, then closes the attendance screen reached through
 * its owning click listener and opens MenuActivity, with no transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final LeaveAttendanceClickListener owner;

    ConfirmExitListener(LeaveAttendanceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, so it is not left showing over a finishing activity.
        dialog.cancel();
        owner.attendanceActivity.finish();
        owner.attendanceActivity.overridePendingTransition(0, 0);
        owner.attendanceActivity.startActivity(new Intent(owner.attendanceActivity.getApplicationContext(), MenuActivity.class));
        owner.attendanceActivity.overridePendingTransition(0, 0);
    }
}
