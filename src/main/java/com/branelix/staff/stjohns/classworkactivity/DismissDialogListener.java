package com.branelix.staff.stjohns.classworkactivity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(SpecialSubjectsLoadTask specialSubjectsLoadTask) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
