/*
 * Quit-dialog button for LoginActivity that cancels the dialog before finishing the activity
 * through finishAffinity.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    QuitConfirmListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // "Yes" closes every screen of the app.
        dialog.cancel();
        activity.finishAffinity();
    }
}
