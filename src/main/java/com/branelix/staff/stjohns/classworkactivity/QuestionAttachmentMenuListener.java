/*
 * Sets the mediaType of a ClassHomeworkQuestionActivity for two menu ids. Id 5 sets "Youtube" and
 * opens a styled link dialog. Its Done button, handled by QuestionVideoLinkAddListener, appends
 * the typed link to the activity's selectedFiles. Id 6 only sets "Audio" and opens nothing.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.graphics.Color;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.branelix.staff.stjohns.StyledDialog;

/**
 * Handles the link items of the attachment menu on the question screen (id 5 opens the link
 * dialog); the screen's own popup listener handles the picker ids and hands id 5 to this class.
 */
class QuestionAttachmentMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ClassHomeworkQuestionActivity activity;


    QuestionAttachmentMenuListener(ClassHomeworkQuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids other than 5 and 6 change nothing here but are still reported as handled by the
        // return true below.
        switch (item.getItemId()) {
            case 5:
                // The type is set before any link is entered, so it stays "Youtube" even if the
                // dialog is closed without one.
                activity.mediaType = "Youtube";
                final StyledDialog linkDialog = new StyledDialog(activity);
                linkDialog.setHeading("Video Link");
                linkDialog.setHeadingColor(Color.parseColor("#000000"));
                linkDialog.setBackgroundColor(Color.parseColor("#f5f0e3"));
                linkDialog.setHint("write your video link here ...");
                linkDialog.setHintColor(Color.parseColor("#000000"));
                linkDialog.setInputTextColor(Color.parseColor("#000000"));
                linkDialog.setBorderColor(Color.parseColor("#000000"));
                linkDialog.setButtonColor(Color.parseColor("#fda77f"));
                linkDialog.setButtonTextColor(Color.parseColor("#000000"));
                linkDialog.setButtonText("Done");
                // The listener gets this dialog instance so it can read the typed text and dismiss
                // it.
                linkDialog.setButtonClickListener(new QuestionVideoLinkAddListener(activity, linkDialog));
                linkDialog.show();
                break;
            case 6:
                activity.mediaType = "Audio";
                break;
        }
        return true;
    }
}
