/*
 * Routes a tap to Dashboard or NoAlertsActivity. The stored TotalNotifications count minus the
 * fragment's videoCount is kept in notificationCount, and only a value above zero opens Dashboard.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.branelix.staff.stjohns.Dashboard;
import com.branelix.staff.stjohns.NoAlertsActivity;

class VideoNotificationListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {


        SharedPreferences notificationSharedPreference = this.fragment.getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);

        String totalNotifications = notificationSharedPreference.getString("TotalNotifications", "");

        // Empty or absent text gives zero without parsing. Example: "4" with videoCount 1 gives 3
        // and opens Dashboard, while "1" with videoCount 1 gives 0 and opens NoAlertsActivity.
        if (totalNotifications.length() > 0) {
            fragment.notificationCount = Integer.parseInt(totalNotifications) - fragment.videoCount;
        } else {
            fragment.notificationCount = 0;
        }

        if (this.fragment.notificationCount > 0) {
            this.fragment.startActivity(new Intent(fragment.getActivity(), Dashboard.class));
        } else {

            this.fragment.startActivity(new Intent(fragment.getActivity(), NoAlertsActivity.class));
        }


    }

    final EventVideoFragment fragment;

    VideoNotificationListener(EventVideoFragment fragment) {
        this.fragment = fragment;
    }
}
