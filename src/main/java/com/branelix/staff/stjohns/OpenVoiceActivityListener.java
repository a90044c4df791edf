/*
 * Dialog button handler reached through VideoSendBackClickListener: it closes the dialog, finishes
 * that listener's video activity and starts VoiceActivity with the transitions off.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class OpenVoiceActivityListener implements DialogInterface.OnClickListener {
    final VideoSendBackClickListener listener;

    OpenVoiceActivityListener(VideoSendBackClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.listener.videoActivity.finish();
        this.listener.videoActivity.overridePendingTransition(0, 0);
        this.listener.videoActivity.startActivity(new Intent(this.listener.videoActivity.getApplicationContext(), VoiceActivity.class));
        this.listener.videoActivity.overridePendingTransition(0, 0);
    }
}
