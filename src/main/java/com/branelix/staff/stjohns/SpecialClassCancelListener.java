/*
 * Dismisses the dialog and nothing more, leaving the special-class attendance screen open where it
 * was.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialClassCancelListener implements DialogInterface.OnClickListener {
    final SpecialClassAttendanceActivity activity;

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    SpecialClassCancelListener(SpecialClassAttendanceActivity specialClassAttendanceActivity) {
        activity = specialClassAttendanceActivity;
    }
}
