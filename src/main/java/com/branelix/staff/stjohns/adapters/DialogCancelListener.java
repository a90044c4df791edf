/*
 * Closes the dialog it is attached to. The constructor arguments are not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    DialogCancelListener(PostMenuListener menuListener) {}

    DialogCancelListener(ReplyPostTask task) { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
