package com.branelix.staff.stjohns;

import android.view.View;

class OtpResendClickListener implements View.OnClickListener {
    final OTPAuthentication activity;
    OtpResendClickListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public void onClick(View v) {
        // "Resend": asks for a new OTP and starts the countdown again
        new OtpResendTask(activity).execute(activity.mobileNumber);
        activity.resendText.setClickable(false);
        activity.resendText.setFocusable(false);
        activity.resendTimer.start();
    }
}
