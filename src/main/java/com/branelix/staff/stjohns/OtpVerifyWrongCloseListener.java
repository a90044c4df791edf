/*
 * Close button of the wrong-OTP dialog shown by OtpValidationTask; it cancels the dialog and
 * leaves the OTP screen open for another entry.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpVerifyWrongCloseListener implements DialogInterface.OnClickListener {
    OtpVerifyWrongCloseListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
