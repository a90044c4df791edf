package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(ProfileLoadTask task) {

    }
    /**
     * Cancels the dialog whatever button was pressed; which is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
         dialog.cancel();
    }
}
