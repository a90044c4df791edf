/*
 * Handles the Done key on the login screen's mobile-number field. Once exactly ten characters are
 * entered and a network is connected, it saves the number to preferences and starts OtpSendTask
 * with the trimmed number and the school code. Without a connection it shows a non-cancelable
 * alert whose Close button just dismisses it.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginMobileEditorListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The length is checked on the raw text, so spaces count; any other length does
                // nothing and shows no message.
                if (activity.mobileNumberField.getText().length() == 10) {
                    ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    boolean isConnected = false;
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isConnected = true;
                    }
                    if (isConnected) {
                        SharedPreferences mobileno = activity.getSharedPreferences("mobileno", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = mobileno.edit();
                        edit.putString("mobileno", activity.mobileNumberField.getText().toString());
                        // commit writes the preference synchronously, before the task is started.
                        edit.commit();
                        OtpSendTask task = new OtpSendTask(activity);
                        task.execute(activity.mobileNumberField.getText().toString().trim(), activity.getString(R.string.schoolcode));
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setMessage("Please Enable Internet Connection!!");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Close", new LoginEditorOfflineCloseListener(this));
                        alertDialogBuilder.show();
                    }
                }
            }
        } catch (Exception exception) {
        }
        // Always returns false, so the field's default Done handling still runs; any exception
        // above is swallowed.
        return false;
    }

    LoginMobileEditorListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }
}
