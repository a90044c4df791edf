/*
 * Menu button handler for the leave request screen: it finishes LeaveRequestActivity and starts
 * MenuActivity, turning off the exit and enter animations around the switch.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class LeaveRequestMenuClickListener implements View.OnClickListener {

    final LeaveRequestActivity activity;
    LeaveRequestMenuClickListener(LeaveRequestActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        Intent i=new Intent(activity.getApplicationContext(),MenuActivity.class);

        activity.startActivity(i);
        activity.overridePendingTransition(0, 0);
    }
}
