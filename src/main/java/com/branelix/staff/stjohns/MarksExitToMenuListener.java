/*
 * Yes-button handler of the marks leave prompt: it cancels the dialog, finishes MarksActivity
 * through its owning listener's activity field and starts MenuActivity with no transition
 * animation.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class MarksExitToMenuListener implements DialogInterface.OnClickListener {
    final MarksLeaveClickListener owner;
    MarksExitToMenuListener(MarksLeaveClickListener owner) {
        this.owner=owner;
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.activity.finish();
    owner.activity.overridePendingTransition(0, 0);
    owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), com.branelix.staff.stjohns.MenuActivity.class));
    owner.activity.overridePendingTransition(0, 0);
        }
        }
