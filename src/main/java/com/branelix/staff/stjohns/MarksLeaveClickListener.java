package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;

class MarksLeaveClickListener implements View.OnClickListener{

final MarksActivity activity;
    MarksLeaveClickListener(MarksActivity activity) {
        this.activity=activity;
    }

@Override
public void onClick(final View arg0) {

        // The dialog cannot be dismissed without an answer. Yes leaves to the menu through
        // MarksExitToMenuListener, and No just closes the dialog.
        AlertDialog.Builder taskDiag = new AlertDialog.Builder(activity , android.app.AlertDialog.THEME_HOLO_LIGHT);
        taskDiag.setMessage("If you leave before saving, your changes will be lost.");
        taskDiag.setCancelable(false);
        taskDiag.setPositiveButton("Yes", new MarksExitToMenuListener(this));
        taskDiag.setNegativeButton("No", new CancelMarksDialogListener(this));
        taskDiag.show();
        }

        }
