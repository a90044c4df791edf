/*
 * No-button handler for the marks leave prompt; it only cancels the dialog and keeps no reference
 * to its owner.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelMarksDialogListener implements DialogInterface.OnClickListener {
    CancelMarksDialogListener(MarksLeaveClickListener owner) {

    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
