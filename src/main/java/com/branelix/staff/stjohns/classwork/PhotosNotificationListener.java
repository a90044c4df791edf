/*
 * Handles a click on the photos badge. It recomputes the fragment's unreadCount from the saved
 * total notification count and the fragment's photoCount, then opens Dashboard when that count is
 * positive and NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.branelix.staff.stjohns.Dashboard;
import com.branelix.staff.stjohns.NoAlertsActivity;

class PhotosNotificationListener implements View.OnClickListener {
    final PhotosFragment photosFragment;

    PhotosNotificationListener(PhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        SharedPreferences prefs = photosFragment.getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
        String totalNotifications = prefs.getString("TotalNotifications", "");
        if (totalNotifications.length() > 0) {
            // Example: a saved "10" with photoCount 10 gives 0, which opens NoAlertsActivity; "15"
            // gives 5, which opens Dashboard.
            photosFragment.unreadCount = Integer.parseInt(totalNotifications) - photosFragment.photoCount;
        } else {
            photosFragment.unreadCount = 0;
        }
        if (photosFragment.unreadCount > 0) {
            intent = new Intent(photosFragment.getActivity(), Dashboard.class);
        } else {
            intent = new Intent(photosFragment.getActivity(), NoAlertsActivity.class);
        }
        photosFragment.startActivity(intent);
    }
}
