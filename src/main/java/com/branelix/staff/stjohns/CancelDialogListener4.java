package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {
    CancelDialogListener4(LoginClickListener loginListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
