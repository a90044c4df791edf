/*
 * Asks for confirmation before leaving the video send screen, warning that unsaved changes are
 * lost.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class VideoSendBackClickListener implements View.OnClickListener {
    final VideoActivitySend videoActivity;

    VideoSendBackClickListener(VideoActivitySend activity) {
        videoActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(videoActivity, android.app.AlertDialog.THEME_HOLO_LIGHT);

        // Setting Dialog Message
        alertDialog.setMessage("If you leave before saving, your changes will be lost.");
        // The dialog cannot be cancelled, so Back or an outside touch cannot dismiss it. The user
        // must pick Yes, handled by OpenVoiceActivityListener, or No, which only closes it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new OpenVoiceActivityListener(this));

        alertDialog.setNegativeButton("No", new VideoSendBackCancelListener(this));
        alertDialog.show();
    }
}
