package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    /**
     * The argument is not kept; clicking only cancels the dialog.
     */
    DismissDialogListener4(LeaveConfirmClickListener2 activity) {
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
