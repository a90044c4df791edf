package com.branelix.staff.stjohns.adapters;

import android.view.View;

import com.branelix.staff.stjohns.StyledDialog;

/**
 * Cancel button of the reply dialog. It only closes the dialog and saves nothing.
 */
class DialogDismissListener implements View.OnClickListener {
    final StyledDialog dialog;

    DialogDismissListener(PostMenuListener menu, StyledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
