/*
 * Close-button handler for the time table fetch's connectivity alert; a click only cancels the
 * dialog, and the task argument is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelTimeTableDialogListener implements DialogInterface.OnClickListener {

    CancelTimeTableDialogListener(TimeTableFetchTask activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
