/*
 * Routes a tap to Dashboard when the stored TotalNotifications total minus the EventsFragment's
 * eventCount is above zero, else to NoAlertsActivity, keeping the difference in the fragment's
 * unreadCount.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.branelix.staff.stjohns.Dashboard;
import com.branelix.staff.stjohns.NoAlertsActivity;

class EventsNotificationListener implements View.OnClickListener {
    final EventsFragment fragment;


    EventsNotificationListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("TotalNotifications", "");
        // Missing or empty text gives zero. Example: "3" with eventCount 3 gives 0, which opens
        // NoAlertsActivity, while "3" with eventCount 1 gives 2, which opens Dashboard.
        if(restoredText.length()>0) {
            fragment.unreadCount = Integer.parseInt(restoredText);

            fragment.unreadCount = fragment.unreadCount - fragment.eventCount;

        }
        else
            fragment.unreadCount=0;
        if (fragment.unreadCount > 0) {
            fragment.startActivity(new Intent(fragment.getActivity(), Dashboard.class));
        }
        else {
            fragment.startActivity(new Intent(fragment.getActivity(), NoAlertsActivity.class));
        }
    }
}
