package com.branelix.staff.stjohns;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final LeaveRequestActivity activity;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    DatePickerClickListener(LeaveRequestActivity activity, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.activity = activity;
        this.dateSetListener = dateSetListener;
    }

    public void onClick(View view) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, as
        // DatePickerDialog expects.
        new DatePickerDialog(activity, dateSetListener,
                activity.calendar.get(1),
                activity.calendar.get(2),
                activity.calendar.get(5)).show();
    }
}
