/*
 * Countdown that drives the OTP screen's resend label. Each tick shows the remaining seconds, and
 * when it finishes the label becomes a clickable, focusable "Resend".
 */
package com.branelix.staff.stjohns;

import android.os.CountDownTimer;

class OtpResendTimer extends CountDownTimer {

    final OTPAuthentication otpActivity;

    OtpResendTimer(OTPAuthentication activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        otpActivity = activity;
    }

    @Override
    public void onFinish() {
        otpActivity.resendText.setText("Resend");
        otpActivity.resendText.setClickable(true);
        otpActivity.resendText.setFocusable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 29900 ms left shows "29 sec".
        otpActivity.resendText.setText(new StringBuilder().append(
                "OTP Auto resend in ").append(millisUntilFinished / 1000).append(
                " sec").toString());
    }
}
