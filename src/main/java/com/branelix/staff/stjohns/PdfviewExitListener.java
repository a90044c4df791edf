/*
 * Dialog handler that closes the PDF view screen and opens VoiceActivity.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class PdfviewExitListener implements DialogInterface.OnClickListener {

    final ActivityPdfview activity;

    PdfviewExitListener(ActivityPdfview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
        // Passing 0 for both animations suppresses the transition, once for the finish and again
        // for the new start.
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), VoiceActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
