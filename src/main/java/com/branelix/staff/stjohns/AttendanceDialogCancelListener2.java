package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class AttendanceDialogCancelListener2 implements DialogInterface.OnClickListener {
    AttendanceDialogCancelListener2(HomeWorkUpdateTask homeWorkUpdateTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
