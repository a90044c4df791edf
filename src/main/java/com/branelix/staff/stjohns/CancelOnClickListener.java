/*
 * Cancels the dialog whose button was pressed and does nothing else; the constructor argument is
 * not kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    CancelOnClickListener(MarksDownloadTask marksDownloadTask) {

    }
}
