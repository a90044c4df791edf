/*
 * Button counterpart of the keyboard OTP handler. With a non-empty code and a connected network,
 * it starts OtpValidationTask with the code, the mobile number and the Firebase token. An empty
 * field gets a long toast, and no network simply returns.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

class OtpSubmitListener implements View.OnClickListener {
    final OTPAuthentication activity;
    OtpSubmitListener(OTPAuthentication c) { this.activity = c; }

    @Override
    public void onClick(View v) {
        String token="";
        Toast toast = null;
        if (activity.otpView.getText().length() > 0) {
            ConnectivityManager con = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = con.getActiveNetworkInfo();
            boolean isNet = (active != null && active.isConnected());
            if (!isNet) {
                return;
            }
            // Unlike the keyboard path, a failure getting the token or starting the task is shown
            // as a short toast carrying the exception message.
            try {
                token = FirebaseInstanceId.getInstance().getToken();
                new OtpValidationTask(activity).execute(new String[]{activity.otpView.getText().toString(),activity.mobileNumber,token});
            }
            catch (Exception ex) {
                toast = Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(activity, "Please enter OTP Values", Toast.LENGTH_LONG);
            toast.show();
        }
    }

}
