/*
 * Dialog button handler that cancels the dialog, finishes the held SMS screen and opens the voice
 * screen without transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class SmsSendConfirmExitListener
    implements android.content.DialogInterface.OnClickListener
{

    SmsSendConfirmExitListener(SMSSendActivity smssendactivity)
    {
        activity = smssendactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog is cancelled before the activity finishes, so it is not left showing over a
        // closing window.
        dialoginterface.cancel();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), VoiceActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    final SMSSendActivity activity;
}
