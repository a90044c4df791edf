/*
 * Dialog button handler that closes its dialog by cancelling it, keeping nothing from its
 * constructor argument.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissCancelListener implements android.content.DialogInterface.OnClickListener {
    DismissCancelListener(ExamTypeSelectListener examTypeSelectListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
