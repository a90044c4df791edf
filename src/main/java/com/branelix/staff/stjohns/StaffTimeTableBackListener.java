/*
 * Leaves the timetable screen by finishing it and opening MenuActivity. It passes 0, 0 to
 * overridePendingTransition after each step, so neither the exit nor the entry animates.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class StaffTimeTableBackListener implements View.OnClickListener{
    final StaffTimeTableNew activity;
    StaffTimeTableBackListener(StaffTimeTableNew act){activity=act;}

    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }

}
