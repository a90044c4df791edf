/*
 * Click handler that works out the unread notification count for ImageCircular and opens Dashboard
 * when any are unread, or NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ImageCircularNotificationsListener implements View.OnClickListener {

    final ImageCircular circular;
    ImageCircularNotificationsListener(ImageCircular circular) {
        this.circular=circular;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pre=circular.getSharedPreferences("TotalNotifications", 0);
        String c=pre.getString("TotalNotifications", "");

        // An empty stored total means zero unread; otherwise unread is the stored total minus
        // eventCount, so "10" minus 7 gives 3 and opens Dashboard.
        if(c.length()>0){
            circular.unreadCount=Integer.parseInt(c)-circular.eventCount;
        }else{
            circular.unreadCount=0;
        }
        Intent dash=circular.unreadCount>0?new Intent(circular,Dashboard.class):new Intent(circular, NoAlertsActivity.class);
        circular.startActivity(dash);
    }
}
