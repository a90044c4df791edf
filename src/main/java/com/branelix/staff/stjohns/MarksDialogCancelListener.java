/*
 * Dialog button handler that only cancels its dialog. The sync task given to the constructor is
 * not kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class MarksDialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    MarksDialogCancelListener(SpecialClassSubjectsSyncTask task) {
    }
}
