/*
 * Submits the entered OTP when the keyboard's Done action fires. With a non-empty code and a
 * connected network, it fetches the Firebase instance ID token. It then starts OtpValidationTask
 * with the code, the activity's mobile number and that token, in that order. Without a network it
 * silently does nothing, and an empty field gets a toast.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

class OtpEditorActionListener implements TextView.OnEditorActionListener {
    final OTPAuthentication activity;
    OtpEditorActionListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            String token="";
            try {
                if (activity.otpView.getText().length() > 0) {
                    ConnectivityManager con = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo active = con.getActiveNetworkInfo();
                    boolean isNet = (active != null && active.isConnected());
                    if (!isNet) {
                        return false;
                    }
                    token=FirebaseInstanceId.getInstance().getToken();

                    new OtpValidationTask(activity).execute(new String[]{activity.otpView.getText().toString(),activity.mobileNumber,token});
                } else {
                    Toast toast=Toast.makeText(activity, "Please enter OTP Values", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            catch (Exception ex) {
            }
        }
        // Returning false in every case leaves the action unconsumed, so the editor's default Done
        // handling also runs. Exceptions above are swallowed without feedback.
        return false;
    }
}
