/*
 * Opens a DatePickerDialog preset to LeaveRequestActivity's calendar and passes the chosen date to
 * the listener given at construction.
 */
package com.branelix.staff.stjohns;

import android.app.DatePickerDialog;
import android.view.View;
import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final LeaveRequestActivity activity;
    /**
     * The listener is supplied by the caller, which decides what happens with the chosen year,
     * month and day.
     */
    final DatePickerDialog.OnDateSetListener dateSetListener;

    DatePickerClickListener(LeaveRequestActivity activity, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.activity = activity;
        this.dateSetListener = dateSetListener;
    }

    public void onClick(View view) {
        // MONTH is zero-based, as
        // DatePickerDialog expects.
        new DatePickerDialog(activity, dateSetListener,
                activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
