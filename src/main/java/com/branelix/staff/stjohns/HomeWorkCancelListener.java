/*
 * Dialog button handler tied to a homework activity; a click only cancels the dialog and leaves
 * the activity on screen.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class HomeWorkCancelListener implements DialogInterface.OnClickListener {
    final HomeWorkActivity activity;

    HomeWorkCancelListener(HomeWorkActivity homeWorkActivity) {
        this.activity = homeWorkActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
