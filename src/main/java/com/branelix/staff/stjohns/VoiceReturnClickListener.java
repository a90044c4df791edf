/*
 * Dialog button handler that closes the dialog and finishes the activity held by the given
 * SmsSendExitClickListener. It then starts VoiceActivity, suppressing transition animations on
 * both the finish and the start.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class VoiceReturnClickListener implements DialogInterface.OnClickListener {

    final SmsSendExitClickListener listener;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        listener.activity.finish();
        listener.activity.overridePendingTransition(0, 0);
        listener.activity.startActivity(new Intent(listener.activity.getApplicationContext(), VoiceActivity.class));
        listener.activity.overridePendingTransition(0, 0);
    }

    VoiceReturnClickListener(SmsSendExitClickListener listener) {
        this.listener = listener;
    }
}
