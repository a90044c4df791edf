package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class ErrorDialogCloseListener implements DialogInterface.OnClickListener {

    ErrorDialogCloseListener(ClassworkFetchTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
