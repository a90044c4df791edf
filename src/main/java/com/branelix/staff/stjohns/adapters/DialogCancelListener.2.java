package com.branelix.staff.stjohns.adapters;

import android.content.DialogInterface;

/**
 * Closes the connectivity-failure alert. Nothing else happens.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener(ReplyPostTask task) { }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
