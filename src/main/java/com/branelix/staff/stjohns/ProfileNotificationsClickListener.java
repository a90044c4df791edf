/*
 * Click handler that works out ProfileActivity's unread count from the stored notification total
 * and opens Dashboard when it is above zero, or NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProfileNotificationsClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    ProfileNotificationsClickListener(ProfileActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View arg0) {

        SharedPreferences pre=activity.getSharedPreferences("TotalNotifications", 0);
        String c=pre.getString("TotalNotifications", "");

        // An empty stored total means zero unread; otherwise unread is the total minus eventCount,
        // so "8" minus 8 gives 0 and opens NoAlertsActivity.
        if(c.length()>0){
            activity.unreadCount=Integer.parseInt(c)-activity.eventCount;
        }else{
            activity.unreadCount=0;
        }
        Intent dash=activity.unreadCount>0?new Intent(activity,Dashboard.class):new Intent(activity, NoAlertsActivity.class);
        activity.startActivity(dash);
    }

}
