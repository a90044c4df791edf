package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    ExitCancelListener(LeaveConfirmClickListener leaveConfirmClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
