/*
 * Dialog button handler built with an SmsSendExitClickListener; pressing it only cancels the
 * dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SmsSendExitCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    SmsSendExitCancelListener(SmsSendExitClickListener listener) {
    }
}
