/*
 * Cancels the dialog it is attached to when its button is pressed.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class HomeworkErrorDialogCloseListener implements DialogInterface.OnClickListener {

    HomeworkErrorDialogCloseListener(HomeworkSyncTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
