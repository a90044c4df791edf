package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(ClassSubjectsLoader loader) {

    }
    /**
     * Cancels the dialog whatever button was pressed; which is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
