package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ChatMessangerNotificationListener implements View.OnClickListener {
    final ChatMessangerActivity activity;
    ChatMessangerNotificationListener(ChatMessangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPrefTotal3 =activity.getSharedPreferences("TotalNotifications", 0);
        String TotalNotification3 = sharedPrefTotal3.getString("TotalNotifications", "");
        if(TotalNotification3.length()>0)
        {
            activity.unreadCount = Integer.parseInt(TotalNotification3) - activity.eventCount;
        }
        else
        {
            activity.unreadCount = 0;
        }



        Intent intent;
        if(activity.unreadCount>0){
            intent = new Intent(activity, Dashboard.class);
        }
        else{
            intent = new Intent(activity, NoAlertsActivity.class);
        }
        activity.startActivity(intent);
    }
}
