/*
 * Shows a new date picker on every click, starting from the day in the question activity's
 * calendar. The picked date goes to the listener passed to the constructor.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class QuestionDatePickerClickListener implements View.OnClickListener {
    final ClassHomeworkQuestionActivity activity;
    final DatePickerDialog.OnDateSetListener listener;


    QuestionDatePickerClickListener(
            ClassHomeworkQuestionActivity activity, DatePickerDialog.OnDateSetListener listener
    ) {
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // The month comes from Calendar.MONTH, which is zero based like DatePickerDialog's month
        // argument, so December is passed as 11 unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, listener, activity
                .calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity
                .calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
