/*
 * Click handler that asks, in a dialog that cannot be dismissed without an answer, whether to
 * update the time table. Yes goes to EditTimetableListener and No goes to CancelOnlyListener, and
 * both are given this listener.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class TimeTableUpdateClickListener implements View.OnClickListener {

    final StaffTimeTableNew activity;
    TimeTableUpdateClickListener(StaffTimeTableNew activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View arg0) {

        AlertDialog.Builder taskDiag = new AlertDialog.Builder(activity , android.app.AlertDialog.THEME_HOLO_LIGHT);
        taskDiag.setMessage("Do you want to update time table?.");
        taskDiag.setCancelable(false);
        taskDiag.setPositiveButton("Yes", new EditTimetableListener(this));
        taskDiag.setNegativeButton("No",new CancelOnlyListener(this));
        taskDiag.show();
    }
}
