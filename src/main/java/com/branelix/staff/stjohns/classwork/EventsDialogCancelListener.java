/*
 * Dialog button handler that only cancels its own dialog; the fragment passed in is not kept.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.DialogInterface;

class EventsDialogCancelListener implements DialogInterface.OnClickListener {
    EventsDialogCancelListener(EventsFragment eventsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
