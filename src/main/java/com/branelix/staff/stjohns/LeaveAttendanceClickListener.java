/*
 * Click handler for the special-class attendance screen. It warns that leaving before saving loses
 * changes, in a dialog that back presses and outside taps cannot dismiss.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class LeaveAttendanceClickListener implements View.OnClickListener {
    final SpecialClassAttendanceActivity attendanceActivity;

    LeaveAttendanceClickListener(SpecialClassAttendanceActivity attendanceActivity) {
        this.attendanceActivity = attendanceActivity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.attendanceActivity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("If you leave before saving, your changes will be lost.");
        builder.setCancelable(false);
        // "Yes" is handled by ConfirmExitListener; "No" only closes the dialog through
        // LeaveCancelListener.
        builder.setPositiveButton("Yes", new ConfirmExitListener(this));
        builder.setNegativeButton("No", new LeaveCancelListener(this));
        builder.show();
    }
}
