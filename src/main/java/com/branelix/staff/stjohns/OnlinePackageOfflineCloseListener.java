/*
 * Dialog button handler created with an OnlinePackage; any click only cancels the dialog it
 * belongs to.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OnlinePackageOfflineCloseListener implements DialogInterface.OnClickListener {
    OnlinePackageOfflineCloseListener(OnlinePackage onlinePackage) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
