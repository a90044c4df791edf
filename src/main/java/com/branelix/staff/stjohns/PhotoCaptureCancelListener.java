/*
 * Dialog button handler that cancels its dialog on any click, whichever button index arrives.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class PhotoCaptureCancelListener implements DialogInterface.OnClickListener {
    final ActivityPhotoCapture activity;

    PhotoCaptureCancelListener(ActivityPhotoCapture activityPhotoCapture) {
        this.activity = activityPhotoCapture;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // cancel(), unlike dismiss(), also runs any cancel listener set on the dialog.
        dialogInterface.cancel();
    }
}
