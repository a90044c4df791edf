/*
 * Opens a date picker preset to the date held in the activity's calendar and hands the chosen date
 * to the supplied listener.
 */
package com.branelix.staff.stjohns;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class ToDatePickerClickListener implements View.OnClickListener {
    final LeaveRequestActivity leaveRequestActivity;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    ToDatePickerClickListener(LeaveRequestActivity activity, DatePickerDialog.OnDateSetListener dateSetListener) {
        leaveRequestActivity = activity;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged; for example, March is 2 in both.
        new DatePickerDialog(leaveRequestActivity, dateSetListener, leaveRequestActivity.calendar
                .get(Calendar.YEAR), leaveRequestActivity.calendar.get(Calendar.MONTH),
                leaveRequestActivity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
