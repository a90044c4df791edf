/*
 * Handles a pick in the leave reason dialog by copying it into the activity and closing the
 * dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ReasonChoiceListener implements DialogInterface.OnClickListener {
    final ReasonPickerListener picker;
    final String[] reasons;

    ReasonChoiceListener(ReasonPickerListener picker, String[] reasons) {
        this.picker = picker;
        this.reasons = reasons;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same reasons array the dialog lists.
        picker.activity.reasonView.setText(reasons[which]);
        picker.activity.selectedId = which;
        dialog.cancel();
    }
}
