/*
 * Dialog button handler built with a SpecialClassLoaderTask; a click only cancels the dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialClassLoaderCancelListener implements DialogInterface.OnClickListener {

    SpecialClassLoaderCancelListener(SpecialClassLoaderTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
