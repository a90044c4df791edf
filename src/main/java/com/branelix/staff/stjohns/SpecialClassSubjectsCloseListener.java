/*
 * Closes the dialog it is attached to by cancelling it when its button is pressed. The task
 * argument is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialClassSubjectsCloseListener implements DialogInterface.OnClickListener {
    SpecialClassSubjectsCloseListener(SpecialClassSubjectsTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
