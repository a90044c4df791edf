/*
 * Confirmation handler that leaves the special-class attendance screen for MenuActivity: it
 * cancels the dialog, finishes the activity and starts the menu, with both transitions set to no
 * animation.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class SpecialClassExitDialogListener implements DialogInterface.OnClickListener {
    final SpecialClassAttendanceActivity activity;

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    SpecialClassExitDialogListener(SpecialClassAttendanceActivity specialClassAttendanceActivity) {
        activity = specialClassAttendanceActivity;
    }
}
