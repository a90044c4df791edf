/*
 * Close-button handler for the time table's "no classes" alert; it only cancels the dialog and
 * ignores the task passed in.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissTimeTableDialogListener implements DialogInterface.OnClickListener {

    DismissTimeTableDialogListener(TimeTableFetchTask activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
