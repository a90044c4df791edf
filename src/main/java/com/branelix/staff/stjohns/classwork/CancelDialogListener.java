package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(EventsFragment2 eventsFragment2) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
