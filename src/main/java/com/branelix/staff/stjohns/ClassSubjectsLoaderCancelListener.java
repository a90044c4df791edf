/*
 * Dialog button handler that only cancels its dialog; the loader passed in is not kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ClassSubjectsLoaderCancelListener implements DialogInterface.OnClickListener {
    ClassSubjectsLoaderCancelListener(ClassSubjectsLoader loader) {

    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
