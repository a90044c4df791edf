/*
 * Negative-button handler that only cancels its dialog; the listener passed to the constructor is
 * not kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LeaveCancelListener implements DialogInterface.OnClickListener {
    LeaveCancelListener(LeaveAttendanceClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
