package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener3 implements
        DialogInterface.OnClickListener {
    CancelDialogListener3(ExamTypeLoadTask marksactivity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
