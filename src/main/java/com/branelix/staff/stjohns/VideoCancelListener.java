/*
 * Dialog button handler that only cancels its dialog, leaving the video sending screen open.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnClickListener {
    final VideoActivitySend videoActivity;

    VideoCancelListener(VideoActivitySend videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
