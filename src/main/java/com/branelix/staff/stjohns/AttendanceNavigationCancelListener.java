/*
 * Dialog button handler that only cancels its dialog; the constructor takes the navigation click
 * listener but keeps nothing from it.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class AttendanceNavigationCancelListener implements DialogInterface.OnClickListener {

    AttendanceNavigationCancelListener(AttendanceNavigationClickListener listener) {
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
