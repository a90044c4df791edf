package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class LessonPlanningNotificationListener implements View.OnClickListener {
    final LessonPlanningActivity activity;
    LessonPlanningNotificationListener(LessonPlanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPrefTotal6  = activity.getSharedPreferences("TotalNotifications", 0);
        String TotalNotification6 = sharedPrefTotal6.getString("TotalNotifications", "");
        if(TotalNotification6.length()>0)
        {
            activity.unreadCount = Integer.parseInt(TotalNotification6) - activity.totalCount;
        }
        else
        {
            activity.unreadCount = 0;
        }



        Intent intent;
        if( activity.unreadCount>0){
            intent = new Intent(activity, Dashboard.class);
        }
        else{
            intent = new Intent(activity, NoAlertsActivity.class);
        }
        activity.startActivity(intent);
    }
}
