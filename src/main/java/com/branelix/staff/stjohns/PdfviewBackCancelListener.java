/*
 * Dialog button handler built with a PdfviewBackClickListener; any click just cancels its dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class PdfviewBackCancelListener implements DialogInterface.OnClickListener {
    PdfviewBackCancelListener(PdfviewBackClickListener listener) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
