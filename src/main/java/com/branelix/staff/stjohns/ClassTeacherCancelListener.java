/*
 * Dialog button handler that only cancels the dialog; the class-teacher sync alert uses it for its
 * Close button.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ClassTeacherCancelListener implements DialogInterface.OnClickListener {

    ClassTeacherCancelListener(ClassTeacherSyncTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
