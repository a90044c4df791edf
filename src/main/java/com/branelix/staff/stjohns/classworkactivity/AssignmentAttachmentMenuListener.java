/*
 * Maps each item id picked in an attachment popup menu to an action on the
 * ClassHomeworkAssignmentActivity that owns it. Ids 0 to 4 and 7 call one method on that activity
 * each. Id 5 sets attachmentType to "Youtube" and opens a link dialog, whose Done button is
 * handled by AssignmentVideoLinkAddListener. Id 6 sets attachmentType to "Audio" and shows a
 * recording popup centred over the stored anchor view, which PopupDismissTouchListener closes on
 * touch.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.StyledDialog;

class AssignmentAttachmentMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ClassHomeworkAssignmentActivity activity;
    /**
     * The audio popup in case 6 is placed relative to this view, so it should still be on screen
     * when that item is chosen.
     */
    final View anchorView;


    AssignmentAttachmentMenuListener(ClassHomeworkAssignmentActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids are matched as plain numbers, so they must equal the ids the menu was built with.
        // Any other id matches no case, does nothing, and is still reported as handled.
        switch (item.getItemId()) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.attachPhoto();
                break;
            case 2:
                activity.attachPdf();
                break;
            case 3:
                activity.attachAudio();
                break;
            case 4:
                activity.attachVideo();
                break;
            case 5:
                // The type is set before the dialog opens, so it stays "Youtube" even if the
                // dialog is closed without adding a link.
                activity.attachmentType = "Youtube";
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
                // The listener gets this same dialog instance so it can read the typed text and
                // then dismiss it.
                linkDialog.setButtonClickListener(new AssignmentVideoLinkAddListener(activity,linkDialog));
                linkDialog.show();
                break;
            case 6:
                activity.attachmentType = "Audio";
                LayoutInflater inflater =
                        (LayoutInflater) activity
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with a null parent, so the layout parameters of the
                // file's root view are not applied; the size comes from the WRAP_CONTENT values
                // below.
                View popupView = inflater.inflate(R.layout.audio_recording_popup_window, null);
                // The final true makes the popup focusable, so it takes key input such as Back
                // while it is shown.
                final PopupWindow popupWindow =
                        new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true
                        );
                popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                // The touch listener is set after the popup is shown; any touch on the popup
                // content closes it.
                popupView.setOnTouchListener(new PopupDismissTouchListener(activity,popupWindow));
                break;
            case 7:
                activity.recordVideo();
                break;
        }
        // Returning true tells PopupMenu that the click was consumed, whatever the id was.
        return true;
    }
}
