/*
 * Dialog handler that cancels the dialog, finishes the special-class homework screen and opens
 * MenuActivity with the default transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class SpecialHomeWorkExitListener implements DialogInterface.OnClickListener {

    final SpecialClassHomeWorkActivity activity;

    SpecialHomeWorkExitListener(SpecialClassHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
    }
}
