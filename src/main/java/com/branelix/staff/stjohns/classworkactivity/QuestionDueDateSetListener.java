/*
 * Stores a picked date in the question activity's calendar and writes it into dueDateInput,
 * formatted with the activity's timestampFormat.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class QuestionDueDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ClassHomeworkQuestionActivity activity;


    QuestionDueDateSetListener(ClassHomeworkQuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The time-of-day fields are left unchanged, so a format that includes a time shows the
        // earlier hour and minute together with the new date.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.dueDateInput.setText(activity.timestampFormat.format(activity.calendar.getTime
                ()));
    }
}
