/*
 * Dialog button handler that only cancels its dialog; the ProfileLoadTask argument is not stored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ProfileLoadCancelListener implements DialogInterface.OnClickListener {
    ProfileLoadCancelListener(ProfileLoadTask task) {

    }
    public void onClick(DialogInterface dialog, int which) {
         dialog.cancel();
    }
}
