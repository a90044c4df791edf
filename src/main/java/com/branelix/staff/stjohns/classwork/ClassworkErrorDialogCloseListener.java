/*
 * Cancels the dialog it is attached to when it is clicked. The ClassworkFetchTask passed in is not
 * stored.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class ClassworkErrorDialogCloseListener implements DialogInterface.OnClickListener {

    ClassworkErrorDialogCloseListener(ClassworkFetchTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
