/*
 * Dialog button handler that replaces the video sending screen with the voice screen.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class OpenVoiceListener implements DialogInterface.OnClickListener {
    final VideoActivitySend videoActivity;

    OpenVoiceListener(VideoActivitySend videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, then the activity finishes and VoiceActivity starts, with
        // zero overrides suppressing both transitions.
        dialog.cancel();
        videoActivity.finish();
        videoActivity.overridePendingTransition(0, 0);
        Intent intent = new Intent(videoActivity.getApplicationContext(), VoiceActivity.class);
        videoActivity.startActivity(intent);
        videoActivity.overridePendingTransition(0, 0);
    }
}
