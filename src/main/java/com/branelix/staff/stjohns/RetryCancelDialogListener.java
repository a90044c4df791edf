/*
 * Only dismisses the dialog it is attached to; no navigation or retry follows.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class RetryCancelDialogListener implements DialogInterface.OnClickListener {
    RetryCancelDialogListener(HomeWorkBackClickListener s) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
