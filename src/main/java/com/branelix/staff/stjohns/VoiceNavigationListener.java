/*
 * Dialog button handler on the photo capture screen that cancels the dialog, finishes the activity
 * and opens the voice activity.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class VoiceNavigationListener implements DialogInterface.OnClickListener {
    final ActivityPhotoCapture activity;

    VoiceNavigationListener(ActivityPhotoCapture activityPhotoCapture) {
        this.activity = activityPhotoCapture;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.finish();
        // Zero animation resources before and after the launch make the switch to the voice screen
        // instant in both directions.
        this.activity.overridePendingTransition(0, 0);
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VoiceActivity.class));
        this.activity.overridePendingTransition(0, 0);
    }
}
