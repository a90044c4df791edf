/*
 * Dialog button handler for the login screen that only cancels the dialog; onClick never uses the
 * stored activity.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LoginQuitCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginQuitCancelListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
