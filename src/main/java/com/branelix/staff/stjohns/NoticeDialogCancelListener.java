package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class NoticeDialogCancelListener implements DialogInterface.OnClickListener {
    NoticeDialogCancelListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
