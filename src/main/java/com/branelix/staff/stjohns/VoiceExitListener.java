/*
 * Dialog handler that finishes the activity held by the given PhotoCaptureBackClickListener and
 * opens VoiceActivity with transition animations turned off.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class VoiceExitListener implements DialogInterface.OnClickListener {

    final PhotoCaptureBackClickListener holder;

    VoiceExitListener(PhotoCaptureBackClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // finish takes effect only after this callback returns, so starting the next activity from
        // here still works.
        holder.activity.finish();
        holder.activity.overridePendingTransition(0, 0);
        holder.activity.startActivity(new Intent(holder.activity.getApplicationContext(), VoiceActivity.class));
        holder.activity.overridePendingTransition(0, 0);
    }
}
