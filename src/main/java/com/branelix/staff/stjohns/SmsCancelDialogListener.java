/*
 * Negative-button handler for a dialog on the SMS send screen. It only cancels the dialog, and the
 * activity it holds is not used.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SmsCancelDialogListener implements DialogInterface.OnClickListener {

    final SMSSendActivity activity;
    SmsCancelDialogListener(SMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
