/*
 * Dialog button handler that only cancels its own dialog; the fragment passed in is not kept.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class PhotosDialogCancelListener implements DialogInterface.OnClickListener {
    PhotosDialogCancelListener(PhotosFragment photosFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
