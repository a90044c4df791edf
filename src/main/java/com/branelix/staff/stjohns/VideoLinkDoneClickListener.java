/*
 * Takes the text typed into the link dialog, stores it as the send screen's videoPath, shows it in
 * fileName and dismisses the dialog. Empty input is stored as it is.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class VideoLinkDoneClickListener implements View.OnClickListener {

    final VideoActivitySend sendActivity;
    final StyledDialog dialog;

    @Override
    public void onClick(View view) {
        sendActivity.videoPath = dialog.getInputText();
        sendActivity.fileName.setText(sendActivity.videoPath);
        dialog.dismiss();
    }

    VideoLinkDoneClickListener(VideoActivitySend sendActivity, StyledDialog dialog) {
        this.sendActivity = sendActivity;
        this.dialog = dialog;
    }
}
