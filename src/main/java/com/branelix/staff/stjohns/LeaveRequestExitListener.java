/*
 * Dialog button handler that closes the dialog, finishes the leave request screen and starts
 * MenuActivity, returning the user to the menu.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class LeaveRequestExitListener implements DialogInterface.OnClickListener {

    final LeaveRequestActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
    }

    LeaveRequestExitListener(LeaveRequestActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}
