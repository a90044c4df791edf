/*
 * Confirm button of an exit dialog on the OTP screen: cancels the dialog, then finishAffinity ends
 * OTPAuthentication and the same-affinity activities under it.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpExitConfirmListener implements DialogInterface.OnClickListener {
    final OTPAuthentication activity;
    OtpExitConfirmListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finishAffinity();
    }
}
