/*
 * Confirm handler for the activity held by the given PdfviewBackClickListener: it closes the
 * dialog, finishes that activity and starts VoiceActivity, passing zero to suppress both
 * transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToVoiceDialogListener implements DialogInterface.OnClickListener {
    final PdfviewBackClickListener owner;
    ExitToVoiceDialogListener(PdfviewBackClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        owner.activity.finish();
        owner.activity.overridePendingTransition(0, 0);
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), VoiceActivity.class));
        owner.activity.overridePendingTransition(0, 0);
    }
}
