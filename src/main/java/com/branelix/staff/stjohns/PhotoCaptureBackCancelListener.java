/*
 * "No" button of the leave-without-saving dialog raised by PhotoCaptureBackClickListener; it
 * cancels the dialog so the photo screen stays open.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class PhotoCaptureBackCancelListener implements DialogInterface.OnClickListener {
    PhotoCaptureBackCancelListener(PhotoCaptureBackClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
