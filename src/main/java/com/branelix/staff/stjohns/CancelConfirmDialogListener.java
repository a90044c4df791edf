/*
 * Dialog button handler that just cancels its dialog; the exam-type listener passed in is not
 * kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelConfirmDialogListener implements DialogInterface.OnClickListener {
    CancelConfirmDialogListener(ExamTypeSelectedListener l) {

    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        }
