/*
 * Dialog button handler built by the class subjects load task, which it ignores; a click just
 * cancels the dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpinnerDialogCancelListener implements DialogInterface.OnClickListener {
    SpinnerDialogCancelListener(ClassSubjectsLoadTask classSubjectsLoadTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
