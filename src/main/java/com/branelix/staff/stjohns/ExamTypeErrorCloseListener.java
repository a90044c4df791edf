/*
 * Button handler that only cancels its dialog; the task passed to the constructor is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ExamTypeErrorCloseListener implements
        DialogInterface.OnClickListener {
    ExamTypeErrorCloseListener(ExamTypeLoadTask task) {
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
