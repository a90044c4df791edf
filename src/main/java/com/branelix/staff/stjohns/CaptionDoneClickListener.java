package com.branelix.staff.stjohns;

import android.view.View;

class CaptionDoneClickListener implements View.OnClickListener {

    final VideoActivitySend sendActivity;
    final StyledDialog dialog;

    @Override
    public void onClick(View view) {
        sendActivity.videoPath = dialog.getInputText();
        sendActivity.fileName.setText(sendActivity.videoPath);
        dialog.dismiss();
    }

    CaptionDoneClickListener(VideoActivitySend paramVideoActivitySend, StyledDialog paramStyledDialog) {
        sendActivity = paramVideoActivitySend;
        dialog = paramStyledDialog;
    }
}
