/*
 * Closes the No History dialog, then calls the history screen's onBackPressed so the user leaves
 * the empty list.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
    final HistoryLoadTask task;
    BackPressDialogListener(HistoryLoadTask t) { this.task = t; }
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        task.activity.onBackPressed();
    }
}
