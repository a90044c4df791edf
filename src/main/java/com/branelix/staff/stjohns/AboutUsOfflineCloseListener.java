/*
 * Button handler that only cancels its dialog; the load task passed to the constructor is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class AboutUsOfflineCloseListener implements DialogInterface.OnClickListener {
    AboutUsOfflineCloseListener(AboutUsLoadTask a) {}
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
