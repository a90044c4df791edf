/*
 * Button handler that only cancels its dialog; the leave request task passed to the constructor is
 * neither stored nor used.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class LeaveRequestSuccessCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    LeaveRequestSuccessCloseListener(LeaveRequestUpdateTask leaverequestupdatetask)
    {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
