/*
 * Back-button handler for the voice-record screen: it shows a non-cancelable warning that unsaved
 * changes will be lost, with Yes handled by FinishToVoiceListener and No by
 * VoiceRecordBackCancelListener. Both listeners receive this click listener, not the activity.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class VoiceRecordBackClickListener implements View.OnClickListener {
    final VoiceRecordActivity activity;

    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setMessage("If you leave before saving, your changes will be lost.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new FinishToVoiceListener(this));
        alertDialogBuilder.setNegativeButton("No", new VoiceRecordBackCancelListener(this));
        alertDialogBuilder.show();
    }

    VoiceRecordBackClickListener(VoiceRecordActivity voiceRecordActivity) {
        activity = voiceRecordActivity;
    }
}
