/*
 * Button handler that only cancels its dialog; the history activity given to the constructor is
 * not stored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class HistoryDialogCancelListener implements DialogInterface.OnClickListener {
    HistoryDialogCancelListener(HistoryActivity a) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
