package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpCancelDialogListener implements DialogInterface.OnClickListener {
    final OTPAuthentication activity;
    OtpCancelDialogListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
