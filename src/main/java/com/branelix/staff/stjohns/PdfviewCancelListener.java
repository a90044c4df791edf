/*
 * Dialog button handler that only cancels the dialog; it keeps the PDF view activity it was given.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class PdfviewCancelListener implements DialogInterface.OnClickListener {

    final ActivityPdfview activity;

    PdfviewCancelListener(ActivityPdfview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
