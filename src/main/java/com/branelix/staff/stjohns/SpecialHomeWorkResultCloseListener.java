/*
 * Cancels the result dialog of SpecialHomeWorkUpdateTask when Close is pressed. The task reference
 * passed in is not kept.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialHomeWorkResultCloseListener implements DialogInterface.OnClickListener {
    SpecialHomeWorkResultCloseListener(SpecialHomeWorkUpdateTask updateTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.cancel();
    }
}
