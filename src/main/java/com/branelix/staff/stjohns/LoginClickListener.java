/*
 * Handles the login button. When the mobile number field holds exactly ten characters and a
 * network is connected, it saves the number and starts OtpSendTask with the number and school
 * code. Without a connection, it shows a blocking alert instead. Any other length does nothing,
 * and any exception is swallowed silently.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The length is checked on the raw text, so spaces count toward the ten, while the
            // task below receives the trimmed text.
            if (this.loginActivity.mobileNumberField.getText().length() == 10) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.loginActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                if (isConnected) {
                    SharedPreferences preferences = this.loginActivity.getSharedPreferences("mobileno", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The untrimmed number is stored under "mobileno" in the "mobileno"
                    // preferences, where OTPAuthentication reads it back. commit writes
                    // synchronously, before the task starts.
                    editor.putString("mobileno", this.loginActivity.mobileNumberField.getText().toString());
                    editor.commit();
                    new OtpSendTask(this.loginActivity).execute(new String[]{this.loginActivity.mobileNumberField.getText().toString().trim(), this.loginActivity.getString(R.string.schoolcode)});
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("Please Enable Internet Connection!!");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Close", new LoginOfflineCloseListener(this));
                    builder.show();
                }
            }
        } catch (Exception e) {
        }
    }
}
