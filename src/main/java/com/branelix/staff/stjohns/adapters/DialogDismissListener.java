package com.branelix.staff.stjohns.adapters;

/**
 * Dismisses the given dialog when a dismiss callback arrives. The listener argument is not kept.
 */
class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final android.app.Dialog dialog;

    DialogDismissListener(ImageTouchListener listener, android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
