/*
 * Works out the unread count, then opens Dashboard if there are unread alerts and NoAlertsActivity
 * otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class VoiceCircularNotificationsListener implements View.OnClickListener {
    final VoiceCircular circularActivity;

    VoiceCircularNotificationsListener(VoiceCircular circular) {
        this.circularActivity = circular;
    }

    @Override
    public void onClick(View view) {
        String totalNotifications = this.circularActivity.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE).getString("TotalNotifications", "");
        if (totalNotifications.length() > 0) {
            // Unread is the stored total minus the activity's eventCount. For example, a stored
            // "12" with eventCount 5 gives 7 and opens Dashboard, while "5" with 5 gives 0. An
            // empty stored value also gives 0.
            this.circularActivity.unreadCount = Integer.parseInt(totalNotifications) - this.circularActivity.eventCount;
        } else {
            this.circularActivity.unreadCount = 0;
        }
        Intent intent = this.circularActivity.unreadCount > 0
                ? new Intent(this.circularActivity, Dashboard.class)
                : new Intent(this.circularActivity, NoAlertsActivity.class);
        this.circularActivity.startActivity(intent);
    }
}
