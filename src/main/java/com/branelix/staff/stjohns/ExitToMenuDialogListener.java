/*
 * Confirm handler for the activity held by the given HomeWorkBackClickListener: it closes the
 * dialog, finishes that activity and starts MenuActivity, passing zero to suppress both transition
 * animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToMenuDialogListener implements DialogInterface.OnClickListener {
    final HomeWorkBackClickListener owner;
    ExitToMenuDialogListener(HomeWorkBackClickListener o) { this.owner = o; }
    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        owner.activity.finish();
        owner.activity.overridePendingTransition(0,0);
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MenuActivity.class));
        owner.activity.overridePendingTransition(0,0);
    }
}
