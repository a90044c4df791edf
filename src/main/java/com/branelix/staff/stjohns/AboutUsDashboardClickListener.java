package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Badge tap on the About Us screen: opens the alerts dashboard when there are unread
 * notifications (stored total minus the event rows), otherwise the "no alerts" screen.
 */
class AboutUsDashboardClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsDashboardClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String total = activity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE).getString("TotalNotifications", "");
        if (total.length() > 0) {
            activity.unreadNotificationCount = Integer.parseInt(total) - activity.eventMessageCount;
        } else {
            activity.unreadNotificationCount = 0;
        }
        if (activity.unreadNotificationCount > 0) {
            activity.startActivity(new Intent(activity, Dashboard.class));
        } else {
            activity.startActivity(new Intent(activity, NoAlertsActivity.class));
        }
    }
}
