/*
 * Cancels the dialog it is attached to when its button is pressed. The listener passed in is not
 * stored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class VoiceRecordBackCancelListener implements DialogInterface.OnClickListener {
    VoiceRecordBackCancelListener(VoiceRecordBackClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
