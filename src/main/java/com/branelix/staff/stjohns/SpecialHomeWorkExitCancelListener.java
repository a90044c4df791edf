/*
 * Cancels the dialog whose button it is attached to, which dismisses it. The constructor argument
 * is not stored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialHomeWorkExitCancelListener implements DialogInterface.OnClickListener {
    SpecialHomeWorkExitCancelListener(UnsavedExitClickListener p) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
