package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class AttendanceNavigationClickListener implements View.OnClickListener {
    final AttendanceActivity activity;

    AttendanceNavigationClickListener(AttendanceActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View arg0) {

        // The dialog cannot be dismissed without an answer. Yes goes to
        // MenuReturnListener, and No just closes the dialog.
        AlertDialog.Builder taskDiag = new AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
        taskDiag.setMessage("If you leave before saving, your changes will be lost.");
        taskDiag.setCancelable(false);
        taskDiag.setPositiveButton("Yes", new MenuReturnListener(this));
        taskDiag.setNegativeButton("No", new AttendanceNavigationCancelListener(this));
        taskDiag.show();
    }

}
