/*
 * Steps the staff timetable back one day per tap and reloads it for that date.
 */
package com.branelix.staff.stjohns;

import android.view.View;

import java.util.Calendar;

class PreviousDayClickListener implements View.OnClickListener {
    final StaffTimeTableNew activity;

    PreviousDayClickListener(StaffTimeTableNew act) {
        activity = act;
    }

    public void onClick(View view) {
        // dayOffset is counted from today: from 0, one tap gives -1 (yesterday) and a second gives
        // -2; Calendar.add rolls over month and year boundaries.
        activity.dayOffset--;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, activity.dayOffset);
        // The static currentDate is set before the fetch, and the fetch is then given this same
        // value.
        StaffTimeTableNew.currentDate = activity.dateFormat.format(calendar.getTime());

        activity.dateLabel.setText(activity.dateFormat.format(calendar.getTime()) + "\n"
                + activity.dayFormat.format(calendar.getTime()));

        new TimeTableFetchTask(activity).execute(
                new String[]{activity.staffId, StaffTimeTableNew.currentDate}
        );
    }
}
