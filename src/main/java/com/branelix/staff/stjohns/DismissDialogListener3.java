package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    DismissDialogListener3(VoiceRecordBackClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
