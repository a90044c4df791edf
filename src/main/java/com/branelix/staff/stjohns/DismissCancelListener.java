package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissCancelListener implements android.content.DialogInterface.OnClickListener {
    DismissCancelListener(ExamTypeSelectedListener examTypeSelectedListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
