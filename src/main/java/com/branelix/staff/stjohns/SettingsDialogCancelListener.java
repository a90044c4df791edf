/*
 * Click handler that cancels its dialog, ignoring which button was pressed.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SettingsDialogCancelListener implements DialogInterface.OnClickListener {
    SettingsDialogCancelListener(VoiceMediaSyncTask voiceListLoader) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        // Any cancel listener registered on the dialog runs as well.
        dialogInterface.cancel();
    }
}
