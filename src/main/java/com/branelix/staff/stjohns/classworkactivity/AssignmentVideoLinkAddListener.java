/*
 * Handles the Done button of the video link dialog: it appends the dialog's typed text to the
 * assignment activity's selectedFiles and closes the dialog.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.view.View;

import com.branelix.staff.stjohns.StyledDialog;

class AssignmentVideoLinkAddListener implements View.OnClickListener {
    final StyledDialog linkDialog;
    final ClassHomeworkAssignmentActivity activity;


    AssignmentVideoLinkAddListener(
            ClassHomeworkAssignmentActivity activity, StyledDialog linkDialog
    ) {
        this.activity = activity;
        this.linkDialog = linkDialog;
    }


    @Override
    public void onClick(View v) {
        // The text is appended as typed, with no check for an empty or repeated link.
        activity.selectedFiles.add(linkDialog.getInputText());
        linkDialog.dismiss();
    }
}
