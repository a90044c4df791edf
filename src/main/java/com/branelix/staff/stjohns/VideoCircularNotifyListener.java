/*
 * Click handler that recomputes the held VideoCircular's unread count, then opens the dashboard
 * when it is positive and the no-alerts screen otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class VideoCircularNotifyListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String totalNotifications = activity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE).getString("TotalNotifications", "");
        // For example, a stored total of "9" with eventCount 9 gives 0 and opens the no-alerts
        // screen; an empty value also gives 0.
        if(totalNotifications.length() > 0)
            activity.unreadCount = Integer.parseInt(totalNotifications) - activity.eventCount;
        else
            activity.unreadCount = 0;
        if(activity.unreadCount > 0)
            activity.startActivity(new Intent(activity, Dashboard.class));
        else
            activity.startActivity(new Intent(activity, NoAlertsActivity.class));
    }

    final VideoCircular activity;

    VideoCircularNotifyListener(VideoCircular videocircular)
    {
        activity = videocircular;
    }
}
