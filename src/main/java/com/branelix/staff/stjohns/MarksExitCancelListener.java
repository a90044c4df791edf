/*
 * Button handler that only cancels its dialog, leaving the marks screen open; the stored activity
 * field is never read.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class MarksExitCancelListener implements DialogInterface.OnClickListener {
    final MarksActivity activity;

    MarksExitCancelListener(MarksActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
