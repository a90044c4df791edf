/*
 * Dialog button handler that cancels the dialog, finishes the activity held by the given
 * back-click listener, and opens VoiceActivity in its place.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class FinishToVoiceListener implements DialogInterface.OnClickListener {
    final VoiceRecordBackClickListener exitHelper;

    FinishToVoiceListener(VoiceRecordBackClickListener exitHelper) {
        this.exitHelper = exitHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.exitHelper.activity.finish();
        this.exitHelper.activity.startActivity(new Intent(this.exitHelper.activity.getApplicationContext(), VoiceActivity.class));
    }
}
