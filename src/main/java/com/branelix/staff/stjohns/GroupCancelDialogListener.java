package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class GroupCancelDialogListener implements DialogInterface.OnClickListener {
    GroupCancelDialogListener(PdfviewBackClickListener p) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
