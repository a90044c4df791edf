/*
 * Yes button of UnsavedExitClickListener's unsaved-changes warning: it finishes the homework
 * activity without saving and opens MenuActivity, with zero transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class HomeWorkExitDialogListener implements DialogInterface.OnClickListener {
    final UnsavedExitClickListener host;
    HomeWorkExitDialogListener(UnsavedExitClickListener h) { this.host = h; }
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        host.activity.finish();
        host.activity.overridePendingTransition(0,0);
        host.activity.startActivity(new Intent(host.activity.getApplicationContext(), MenuActivity.class));
        host.activity.overridePendingTransition(0,0);
    }
}
