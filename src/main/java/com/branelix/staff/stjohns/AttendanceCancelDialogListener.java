/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored AttendanceActivity
 * is kept but the click never uses it.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class AttendanceCancelDialogListener implements DialogInterface.OnClickListener {

final AttendanceActivity activity;

    AttendanceCancelDialogListener(AttendanceActivity activity) {
        this.activity = activity;
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
