/*
 * Click handler for the notification badge on the chat screen. It recomputes the unread count from
 * the stored total minus the activity's eventCount, then opens Dashboard if anything is unread and
 * NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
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
        // The count is read from preferences on every click rather than taken from the badge, so a
        // total stored after the screen opened is picked up.
        SharedPreferences prefs =activity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
        String totalNotifications = prefs.getString("TotalNotifications", "");
        if(totalNotifications.length()>0)
        {
            // For example, a stored "10" with eventCount 7 gives 3, which opens Dashboard; an
            // eventCount of 10 gives 0 and opens NoAlertsActivity.
            activity.unreadCount = Integer.parseInt(totalNotifications) - activity.eventCount;
        }
        else
        {
            // An empty or missing preference counts as nothing unread.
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
