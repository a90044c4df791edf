package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener {
    CloseDialogListener2(AboutUsLoadTask a) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
