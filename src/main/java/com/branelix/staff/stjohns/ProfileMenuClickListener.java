/*
 * Menu button handler for the profile screen: it finishes ProfileActivity and starts MenuActivity,
 * with no animation on either the closing or the opening transition.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class ProfileMenuClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    ProfileMenuClickListener(ProfileActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View arg0) {

        activity.finish();
        activity.overridePendingTransition(0, 0);
        Intent intent=new Intent(activity.getApplicationContext(), com.branelix.staff.stjohns.MenuActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
