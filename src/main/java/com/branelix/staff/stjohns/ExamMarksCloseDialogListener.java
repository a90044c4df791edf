/*
 * Button handler that closes the "enable Internet" alert shown by the exam-type spinner.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ExamMarksCloseDialogListener implements DialogInterface.OnClickListener {
    /**
     * The spinner listener passed in is not kept.
     */
    ExamMarksCloseDialogListener(ExamTypeSpinnerListener examtypespinnerlistener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
