package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class TimeTableBackListener2 implements View.OnClickListener{
    final StaffTimeTableNew activity;
    TimeTableBackListener2(StaffTimeTableNew act){activity=act;}

    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }

}
