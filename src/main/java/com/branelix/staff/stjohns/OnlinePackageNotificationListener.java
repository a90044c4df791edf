package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Badge tap on the online package screen: opens the alerts dashboard when there are unread
 * notifications (stored total minus the event rows), otherwise the "no alerts" screen.
 */
class OnlinePackageNotificationListener implements View.OnClickListener {
    final OnlinePackage activity;

    OnlinePackageNotificationListener(OnlinePackage onlinePackage) {
        this.activity = onlinePackage;
    }

    @Override
    public void onClick(View v) {
        String totalNotifications = this.activity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE).getString("TotalNotifications", "");
        if (totalNotifications.length() > 0) {
            this.activity.pendingNotifications = Integer.parseInt(totalNotifications) - this.activity.messageCount;
        } else {
            this.activity.pendingNotifications = 0;
        }
        this.activity.startActivity(this.activity.pendingNotifications > 0 ? new Intent(this.activity, Dashboard.class) : new Intent(this.activity, NoAlertsActivity.class));
    }
}
