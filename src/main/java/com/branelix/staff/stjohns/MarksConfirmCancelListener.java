/*
 * Dialog button handler that only cancels its dialog. The task passed to the constructor is not
 * kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class MarksConfirmCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    MarksConfirmCancelListener(LeaveRequestUpdateTask task) {
    }
}
