/*
 * Dialog click handler that dismisses its dialog by cancelling it; the argument passed at
 * construction is dropped.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    CancelPromptListener(MarksDownloadTask marksDownloadTask) {

    }
}
