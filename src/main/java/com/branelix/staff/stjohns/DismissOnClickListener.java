package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    DismissOnClickListener(OnlinePackage onlinePackage) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
