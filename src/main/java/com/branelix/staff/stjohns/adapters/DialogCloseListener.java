/*
 * Cancels its dialog on click. The DeleteActivityTask argument is not stored.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    DialogCloseListener(DeleteActivityTask task) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
