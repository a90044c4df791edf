/*
 * Dialog button for the OTP screen whose only effect is cancelling the dialog, so
 * OTPAuthentication stays open.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpQuitCancelListener implements DialogInterface.OnClickListener {
    final OTPAuthentication activity;
    OtpQuitCancelListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
