/*
 * Date picker callback that writes the chosen date into the leave request's from-date field and
 * keeps it no later than the to-date field.
 */
package com.branelix.staff.stjohns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;

class LeaveDateSetListener implements DatePickerDialog.OnDateSetListener {

    final LeaveRequestActivity activity;
    LeaveDateSetListener(LeaveRequestActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The activity's shared calendar is changed in place, so later reads of activity.calendar
        // see this picked date.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        activity.fromDateView.setText(activity.dateFormat.format(activity.calendar.getTime()));
        try {
            // Both fields are reparsed with the same dateFormat; if the from-date falls after the
            // to-date, the from field is reset to the to-date text, and a parse failure leaves the
            // new from-date in place.
            if(activity.dateFormat.parse(activity.fromDateView.getText().toString()).after(activity.dateFormat.parse(activity.toDateView.getText().toString())))
            {
                Toast.makeText(activity, "Sorry!!! From Date should not be higher than To Date", Toast.LENGTH_LONG).show();
                activity.fromDateView.setText(activity.toDateView.getText());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
