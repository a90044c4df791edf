/*
 * Decides where the main screen's alerts control leads. It recomputes the unread count from the
 * stored preference and the activity's eventCount, stores it on the activity, then opens Dashboard
 * or NoAlertsActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class MainDashboardOrAlertsClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainDashboardOrAlertsClickListener(MainActivity c) { this.activity = c; }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
        String totalNotifications = prefs.getString("TotalNotifications", "");
        // Unread is the stored total minus the local event rows; an empty total counts as zero.
        if (totalNotifications.length() > 0) {
            activity.unreadCount = Integer.parseInt(totalNotifications) - activity.eventCount;
        } else {
            activity.unreadCount = 0;
        }
        // For example, a stored total of "5" with eventCount 2 gives 3 and opens Dashboard; "2"
        // with 2 gives 0 and opens NoAlertsActivity, as does any negative result.
        Intent dash = activity.unreadCount > 0 ? new Intent(activity, Dashboard.class) : new Intent(activity, NoAlertsActivity.class);
        activity.startActivity(dash);
    }
}
