/*
 * Handles the date picked for the leave request's to-date: it stores the date in the activity's
 * shared calendar and shows it in the to-date field. If the date falls before the from-date, it
 * shows a toast and resets the to-date to the from-date text.
 */
package com.branelix.staff.stjohns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;

class LeaveDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final   LeaveRequestActivity activity;

    LeaveDatePickerListener(LeaveRequestActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.calendar.set(Calendar.YEAR, year);
        this.activity.calendar.set(Calendar.MONTH, monthOfYear);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        TextView toDateView = this.activity.toDateView;
        toDateView.setText(this.activity.dateFormat.format(this.activity.calendar.getTime()));
        try {
            // Both fields are parsed with the same dateFormat, so equal dates pass; if either text
            // does not parse, the trace is printed and the picked date stays.
            if(this.activity.dateFormat.parse(this.activity.fromDateView.getText().toString()).after(this.activity.dateFormat.parse(this.activity.toDateView.getText().toString()))) {
                Toast.makeText(this.activity, "Sorry!!! To Date should not be Less than From Date", Toast.LENGTH_LONG).show();
                this.activity.toDateView.setText(this.activity.fromDateView.getText());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
