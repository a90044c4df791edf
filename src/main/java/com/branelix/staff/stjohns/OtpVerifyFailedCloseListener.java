/*
 * Close button of OtpValidationTask's "Unable to verify the OTP" dialog; it only cancels the
 * dialog so the user can retry.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpVerifyFailedCloseListener implements DialogInterface.OnClickListener {
    OtpVerifyFailedCloseListener(OtpValidationTask otpValidationTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
