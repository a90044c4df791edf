package com.branelix.staff.stjohns.adapters;

import android.view.View;

import com.branelix.staff.stjohns.StyledDialog;

/**
 * Dismisses the given dialog when a dismiss callback arrives. The listener argument is not kept.
 * As the Cancel button of the reply dialog, it only closes the dialog and saves nothing.
 */
class DialogDismissListener implements android.content.DialogInterface.OnDismissListener, View.OnClickListener {
    android.app.Dialog dialog;
    StyledDialog styledDialog;

    DialogDismissListener(ImageTouchListener listener, android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    DialogDismissListener(PostMenuListener menu, StyledDialog dialog) {
        this.styledDialog = dialog;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        styledDialog.dismiss();
    }
}
