/*
 * Handles "No" in the leave confirmation by cancelling the dialog, so the send screen stays open.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class VideoSendBackCancelListener implements DialogInterface.OnClickListener {
    VideoSendBackCancelListener(VideoSendBackClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
