package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener8 implements DialogInterface.OnClickListener {
    CancelDialogListener8(UnsavedExitClickListener p) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
