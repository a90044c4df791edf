/*
 * Dialog button handler built with an OtpResendTask; a click only cancels the dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpResendCloseListener implements DialogInterface.OnClickListener {

    OtpResendCloseListener(OtpResendTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
