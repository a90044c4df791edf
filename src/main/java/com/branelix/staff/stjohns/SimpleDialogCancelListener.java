/*
 * Dialog button handler built with a HistoryLoadTask; any click only cancels the dialog it sits
 * on.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SimpleDialogCancelListener implements DialogInterface.OnClickListener {
    SimpleDialogCancelListener(HistoryLoadTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
