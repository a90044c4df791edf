/*
 * Opens a new date picker on every click, preset to the day held in the assignment activity's
 * dueCalendar. The date the user picks is passed to the listener given to the constructor.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class AssignmentDatePickerClickListener implements View.OnClickListener {
    final ClassHomeworkAssignmentActivity activity;
    final DatePickerDialog.OnDateSetListener listener;


    AssignmentDatePickerClickListener(
            ClassHomeworkAssignmentActivity activity, DatePickerDialog.OnDateSetListener listener
    ) {
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero based, as is DatePickerDialog's month argument, so no offset is
        // needed; for example, March goes in as 2.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(activity, listener, activity.dueCalendar
                        .get(Calendar.YEAR), activity.dueCalendar
                        .get(Calendar.MONTH), activity.dueCalendar
                        .get(Calendar.DAY_OF_MONTH)
                );
        datePickerDialog.show();
    }
}
