/*
 * Dialog button handler that cancels its own dialog; the SpecialSubjectsLoadTask passed to the
 * constructor is not kept.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.DialogInterface;

class SpecialSubjectsDialogCancelListener implements DialogInterface.OnClickListener {

    SpecialSubjectsDialogCancelListener(SpecialSubjectsLoadTask specialSubjectsLoadTask) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
