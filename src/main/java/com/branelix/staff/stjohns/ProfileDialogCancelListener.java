/*
 * Dialog button handler that cancels the dialog whatever button was pressed.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ProfileDialogCancelListener implements DialogInterface.OnClickListener {
    ProfileDialogCancelListener(MainProfileLoadTask task) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        // Cancelling also fires the dialog's cancel listener, if one is set.
        dialogInterface.cancel();
    }
}
