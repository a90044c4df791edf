/*
 * Dialog button handler for the special-class homework screen that only cancels the dialog; the
 * activity is held in a field.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialHomeWorkCancelListener implements DialogInterface.OnClickListener {

    final SpecialClassHomeWorkActivity activity;

    SpecialHomeWorkCancelListener(SpecialClassHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
