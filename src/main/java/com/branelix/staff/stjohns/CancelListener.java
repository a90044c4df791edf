/*
 * Dialog button handler that closes its dialog by cancelling it when pressed.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    CancelListener(AttendanceLoadTask task) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
