/*
 * Button handler that only cancels its dialog; the login click listener given to the constructor
 * is dropped.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LoginOfflineCloseListener implements DialogInterface.OnClickListener {
    LoginOfflineCloseListener(LoginClickListener loginListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
