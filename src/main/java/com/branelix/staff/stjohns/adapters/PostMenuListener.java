/*
 * Handles choices from a post's popup menu in one of two modes, set by which constructor was used.
 * Stream mode holds a PostPopupClickListener and reaches the screen through parent.parent. Post
 * mode holds a PostOptionsListener plus one student's file type, details and saved reply.
 * onMenuItemClick sends clicks to onPostMenuItemClick whenever an owner is set, so that field
 * alone decides the mode. Navigation finishes the current screen and starts the next with
 * transitions turned off, deletion first asks for confirmation, and opening a post writes a view
 * log to the local database before launching a viewer.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.branelix.staff.stjohns.PopulateMultipleImageActivity;
import com.branelix.staff.stjohns.StyledDialog;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkAssignmentActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkQuestionActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;

/**
 * Option menu for one post. From the activity stream (PostPopupClickListener): id 0 lists the
 * student posts, id 1 edits and id 2 deletes the activity. From a student post
 * (PostOptionsListener): id 0 opens the attachment and id 1 opens the reply dialog. Comments
 * and points are the saved reply values captured when the menu opened.
 */
class PostMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Set only by the stream constructor and left null in post mode.
     */
    PostPopupClickListener parent;
    final String activityId;
    /**
     * Set only by the post constructor; a non-null value here is what routes clicks to
     * onPostMenuItemClick.
     */
    PostOptionsListener owner;
    String studentId;
    /**
     * Compared case-insensitively with image, pdf, audio and video; other values open the URL with
     * a plain view intent, and a null value throws inside the outer try, where it is swallowed.
     */
    String fileType;
    String details;
    String comments;
    String points;

    PostMenuListener(PostPopupClickListener parent, String activityId) {
        this.parent = parent;
        this.activityId = activityId;
    }

    PostMenuListener(PostOptionsListener owner,
                     String activityId, String studentId,
                     String fileType, String details,
                     String comments, String points) {
        this.owner     = owner;
        this.activityId = activityId;
        this.studentId  = studentId;
        this.fileType   = fileType;
        this.details    = details;
        this.comments   = comments;
        this.points     = points;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each constructor leaves one of owner and parent null, so this check has to run before
        // anything reads parent.
        if (owner != null) {
            return onPostMenuItemClick(item);
        }
        switch (item.getItemId()) {
            case 0:
                // The current screen is finished before the next one starts, and
                // overridePendingTransition(0, 0) follows both finish and startActivity, so
                // neither the closing nor the opening screen animates.
                parent.parent.activity.finish();
                parent.parent.activity.overridePendingTransition(0, 0);
                Intent postIntent = new Intent(parent.parent.activity, ClassHomeworkStudentPostActivity.class);
                postIntent.putExtra("activityid", activityId);
                parent.parent.activity.startActivity(postIntent);
                parent.parent.activity.overridePendingTransition(0, 0);
                break;
            case 1:
                parent.parent.activity.finish();
                parent.parent.activity.overridePendingTransition(0, 0);
                // The activity kind is read from a marker inside the id and checked in this order;
                // for example, an id containing either Assignment~ or Assessment~ opens the same
                // assignment editor.
                if (activityId.contains("Share~")) {
                    Intent shareIntent = new Intent(parent.parent.activity, ClassHomeworkShareTextActivity.class);
                    shareIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(shareIntent);
                } else if (activityId.contains("Assignment~") || activityId.contains("Assessment~")) {
                    Intent assignIntent = new Intent(parent.parent.activity, ClassHomeworkAssignmentActivity.class);
                    assignIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(assignIntent);
                } else if (activityId.contains("Question~")) {
                    Intent questionIntent = new Intent(parent.parent.activity, ClassHomeworkQuestionActivity.class);
                    questionIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(questionIntent);
                }
                parent.parent.activity.overridePendingTransition(0, 0);
                break;
            case 2:
                AlertDialog.Builder bd = new AlertDialog.Builder(parent.parent.activity, AlertDialog.THEME_HOLO_LIGHT);
                bd.setMessage("Do you want to delete the activity?.");
                // Not cancelable, so the dialog closes only through Yes or No, and both listeners
                // receive this instance.
                bd.setCancelable(false);
                bd.setPositiveButton("Yes", new ConfirmDeleteListener(this));
                bd.setNegativeButton("No", new DialogCancelListener(this));
                bd.show();
                break;
        }
        // Returns true for every id, unknown ones included, which marks the click as handled.
        return true;
    }

    boolean onPostMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == 0) {
            try {
                // The view is logged before anything is opened, so the row is inserted even when
                // the viewer later fails to start.
                owner.screen.database.execSQL(
                        "insert into ClassActivityViewPostLogs(activity_id,student_id) values(?,?)",
                        new Object[]{activityId, studentId});

                if (fileType.toLowerCase().equals("image")) {
                    owner.screen.activity.finish();
                    owner.screen.activity.overridePendingTransition(0, 0);
                    Intent intent2 = new Intent(
                            owner.screen.activity, PopulateMultipleImageActivity.class);
                    // Details, activity id and student id are joined with ~ into one extra; for
                    // example, details d, activity a and student s give d~a~s.
                    intent2.putExtra("postactivitydetails",
                            details + "~" + activityId + "~" + studentId);
                    owner.screen.activity.startActivity(intent2);
                    owner.screen.activity.overridePendingTransition(0, 0);
                    return true;
                }

                String downloadUrl = "";
                Cursor cursor = owner.screen.database.rawQuery(
                        "SELECT downloadurl FROM ClassActivityPosts where activity_id=? and student_id=?",
                        new String[]{activityId, studentId});
                // When several rows match, the loop keeps the URL from the last row; when none
                // match, downloadUrl keeps its initial value.
                if (cursor.moveToFirst()) {
                    do {
                        downloadUrl = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                try {
                    if (fileType.toLowerCase().equals("pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setDataAndType supplies the MIME type explicitly, so the handler is
                        // chosen by this type rather than by one worked out from the URL.
                        intent.setDataAndType(Uri.parse(downloadUrl), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        owner.screen.activity.startActivity(intent);
                        return true;
                    }
                    if (fileType.toLowerCase().equals("audio")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(downloadUrl), "audio/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        owner.screen.activity.startActivity(intent);
                        return true;
                    }
                    if (fileType.toLowerCase().equals("video")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(downloadUrl), "video/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        owner.screen.activity.startActivity(intent);
                        return true;
                    }

                    // Any other file type passes only the URI, and the system resolves a handler
                    // from that alone.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    owner.screen.activity.startActivity(intent);
                } catch (Exception e) {
                    // If no installed app can handle the view intent, startActivity throws and
                    // ends up here, and the user sees this message.
                    Toast.makeText(owner.screen.activity,
                            "Invalid format", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // silently ignore
            }
        } else if (id == 1) {
            // Reply Post — open dialog pre-filled with existing comments/marks
            StyledDialog dialog = new StyledDialog(owner.screen.activity);
            // The dialog is built in full before show, so every label, text, color and button
            // listener is already set when it appears.
            dialog.setTitleText("Reply Post");
            dialog.setTitleColor(Color.parseColor("#000000"));
            dialog.setDialogColor(Color.parseColor("#f5f0e3"));
            dialog.setFirstFieldLabel("Comments");
            dialog.setFirstFieldText(comments);
            dialog.setFirstFieldLabelColor(Color.parseColor("#000000"));
            dialog.setFirstFieldTextColor(Color.parseColor("#000000"));
            dialog.setFirstFieldHintColor(Color.parseColor("#000000"));
            dialog.setSecondFieldLabel("Marks");
            dialog.setSecondFieldText(points);
            dialog.setSecondFieldLabelColor(Color.parseColor("#000000"));
            dialog.setSecondFieldTextColor(Color.parseColor("#000000"));
            dialog.setSecondFieldHintColor(Color.parseColor("#000000"));
            dialog.setPositiveButtonColor(Color.parseColor("#fda77f"));
            dialog.setPositiveButtonTextColor(Color.parseColor("#000000"));
            dialog.setPositiveButtonText("Submit");
            // Both button listeners receive the dialog instance as well as this listener.
            dialog.setPositiveButtonListener(new ReplySubmitListener(this, dialog));
            dialog.setNegativeButtonText("Cancel");
            dialog.setNegativeButtonListener(new DialogDismissListener(this, dialog));
            dialog.show();
        }
        // Ids other than 0 and 1 do nothing but still report the click as handled.
        return true;
    }
}
