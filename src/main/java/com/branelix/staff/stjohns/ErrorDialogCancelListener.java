package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    ErrorDialogCancelListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
