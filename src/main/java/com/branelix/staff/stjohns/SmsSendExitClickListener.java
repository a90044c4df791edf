/*
 * Click handler that asks, in a non-cancelable dialog, whether to leave the SMS screen and lose
 * unsaved changes.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class SmsSendExitClickListener
    implements android.view.View.OnClickListener
{

    SmsSendExitClickListener(SMSSendActivity smssendactivity)
    {
        activity = smssendactivity;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("If you leave before saving, your changes will be lost.");
        builder.setCancelable(false);
        // Yes goes to VoiceReturnClickListener and No to SmsSendExitCancelListener; both receive
        // this listener rather than the activity.
        builder.setPositiveButton("Yes", new VoiceReturnClickListener(this));
        builder.setNegativeButton("No", new SmsSendExitCancelListener(this));
        builder.show();
    }

    final SMSSendActivity activity;
}
