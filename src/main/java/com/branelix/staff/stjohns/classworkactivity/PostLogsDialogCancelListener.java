/*
 * Cancels the clicked dialog whatever button was pressed; the constructor's argument is not
 * stored.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.DialogInterface;

class PostLogsDialogCancelListener implements DialogInterface.OnClickListener {
    PostLogsDialogCancelListener(PostLogsLoadTask postLogsLoadTask) {
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
