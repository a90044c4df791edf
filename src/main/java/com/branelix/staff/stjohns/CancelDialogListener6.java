package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener6 implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelDialogListener6(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only cancels the dialog; the login screen stays open.
        dialog.cancel();
    }
}
