/*
 * Handles the Done button of the question screen's link dialog: it appends the typed text to the
 * activity's selectedFiles and closes the dialog.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.view.View;

import com.branelix.staff.stjohns.StyledDialog;

class QuestionVideoLinkAddListener implements View.OnClickListener {
    final StyledDialog linkDialog;
    final ClassHomeworkQuestionActivity activity;


    QuestionVideoLinkAddListener(
            ClassHomeworkQuestionActivity activity, StyledDialog linkDialog
    ) {
        this.activity = activity;
        this.linkDialog = linkDialog;
    }


    @Override
    public void onClick(View view) {
        // The text is appended as typed; an empty or repeated link is added too.
        activity.selectedFiles.add(linkDialog.getInputText());
        linkDialog.dismiss();
    }
}
