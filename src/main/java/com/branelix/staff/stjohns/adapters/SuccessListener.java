/*
 * Closes the success alert shown by ReplyPostTask when its button is pressed; the task passed in
 * is not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.DialogInterface;

class SuccessListener implements DialogInterface.OnClickListener {
    SuccessListener(ReplyPostTask task) { }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
