/*
 * When the dialog button is clicked, closes the dialog, finishes the MarksActivity and opens
 * MenuActivity. Transition animations are suppressed both before and after the start, so the
 * switch looks instant.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnToMenuListener implements DialogInterface.OnClickListener {
    final MarksActivity activity;

    ReturnToMenuListener(MarksActivity activity) {
        this.activity = activity;   }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
        activity.overridePendingTransition(0,0);
        Intent intent=new Intent(activity.getApplicationContext(),MenuActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }
}
