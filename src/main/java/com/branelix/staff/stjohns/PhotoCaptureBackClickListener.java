/*
 * Asks for confirmation before the user leaves the photo capture screen, because unsaved changes
 * would be lost.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class PhotoCaptureBackClickListener implements View.OnClickListener {
    final ActivityPhotoCapture activity;

    PhotoCaptureBackClickListener(ActivityPhotoCapture activityPhotoCapture) {
        this.activity = activityPhotoCapture;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("If you leave before saving, your changes will be lost.");
        // The dialog is not cancelable, so the back key and outside taps cannot close it; the user
        // has to pick Yes or No.
        builder.setCancelable(false);
        // VoiceExitListener, built with this listener, handles Yes.
        builder.setPositiveButton("Yes", new VoiceExitListener(this));
        builder.setNegativeButton("No", new PhotoCaptureBackCancelListener(this));
        builder.show();
    }
}
