package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class AttendanceDialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    AttendanceDialogCancelListener(SmsSendExitClickListener listener) {
    }
}
