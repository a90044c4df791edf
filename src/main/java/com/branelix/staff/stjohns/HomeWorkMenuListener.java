/*
 * Dialog button handler that leaves the homework screen for the menu: it cancels the dialog,
 * finishes the activity and starts the menu activity.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class HomeWorkMenuListener implements DialogInterface.OnClickListener {
    final HomeWorkActivity activity;

    HomeWorkMenuListener(HomeWorkActivity homeWorkActivity) {
        this.activity = homeWorkActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
        this.activity.finish();
        // Passing zero animations before and after the launch makes both the finish and the new
        // activity appear without a transition.
        this.activity.overridePendingTransition(0, 0);
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MenuActivity.class));
        this.activity.overridePendingTransition(0, 0);
    }
}
