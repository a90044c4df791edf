/*
 * Close-button handler for the no-internet alert on the login screen; it only cancels the dialog
 * and keeps nothing from its argument.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LoginEditorOfflineCloseListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    LoginEditorOfflineCloseListener(LoginMobileEditorListener loginMobileEditorListener) {

    }
}
