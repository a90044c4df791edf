package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissDialogListener2
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener2(LeaveRequestUpdateTask leaverequestupdatetask)
    {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
