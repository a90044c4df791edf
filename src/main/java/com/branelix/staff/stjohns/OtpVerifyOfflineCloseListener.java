/*
 * Close button of OtpValidationTask's connectivity-failure dialog; cancelling the dialog is its
 * whole effect, and the OTP screen is left unchanged.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpVerifyOfflineCloseListener implements DialogInterface.OnClickListener {
    OtpVerifyOfflineCloseListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
