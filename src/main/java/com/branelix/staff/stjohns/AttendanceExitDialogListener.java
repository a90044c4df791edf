/*
 * Dialog button handler that closes the dialog, finishes the attendance screen and then starts
 * MenuActivity through the application context, so the menu replaces attendance rather than
 * stacking on top of it.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class AttendanceExitDialogListener implements DialogInterface.OnClickListener {

    final AttendanceActivity activity;
    AttendanceExitDialogListener(AttendanceActivity activity) {
        this.activity=activity;
    }

@Override
public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(), com.branelix.staff.stjohns.MenuActivity.class));
        }

        }
