/*
 * Writes the date picked in the dialog into the assignment activity's dueCalendar, then shows it
 * in dueDateField, formatted with the activity's timeFormat.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class AssignmentDueDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ClassHomeworkAssignmentActivity activity;


    AssignmentDueDateSetListener(ClassHomeworkAssignmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the year, month and day are changed. The hour, minute and other fields of
        // dueCalendar keep their earlier values, so a time shown in the formatted text stays as it
        // was.
        activity.dueCalendar.set(Calendar.YEAR, year);
        activity.dueCalendar.set(Calendar.MONTH, monthOfYear);
        activity.dueCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.dueDateField.setText(activity.timeFormat.format(activity.dueCalendar.getTime()));
    }
}
