package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ReportDialogCancelListener implements DialogInterface.OnClickListener {
    ReportDialogCancelListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
