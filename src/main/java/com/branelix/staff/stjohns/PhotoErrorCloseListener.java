/*
 * Dialog button handler for the staff-photo connectivity alert; a click only cancels the dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class PhotoErrorCloseListener implements DialogInterface.OnClickListener {

    PhotoErrorCloseListener(StaffPhotoTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
