/*
 * Closes the no-events info dialog on OK by cancelling it. The fragment argument is not stored.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class EventListDialogCancelListener implements DialogInterface.OnClickListener {

    EventListDialogCancelListener(EventListFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
