/*
 * Handles the reply dialog's submit button. It takes comments and marks from the dialog's two
 * fields and closes the dialog. It then records the view and the reply in the local database, and
 * starts ReplyPostTask to send the reply with the staff id held in the adapter's label. The post
 * is sent even if the local writes fail, in which case the error message is shown as a toast.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.Toast;

import com.branelix.staff.stjohns.StyledDialog;

class ReplySubmitListener implements View.OnClickListener {
    final PostMenuListener menu;
    final StyledDialog dialog;

    ReplySubmitListener(PostMenuListener menu, StyledDialog dialog) {
        this.menu   = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String comments = dialog.getFirstFieldText();
        String marks    = dialog.getSecondFieldText();
        dialog.dismiss();

        try {
            // Replying also logs the post as viewed, as opening its attachment does.
            menu.owner.screen.database.execSQL(
                    "insert into ClassActivityViewPostLogs(activity_id,student_id) values(?,?)",
                    new Object[]{menu.activityId, menu.studentId});

            // A new reply replaces the earlier one, since the readers take the first row.
            menu.owner.screen.database.execSQL(
                    "delete from ClassActivityReplyPostLogs where student_id=? and activity_id=?",
                    new Object[]{menu.studentId, menu.activityId});
            // The insert comes after the delete, so the table holds one reply for this student and
            // activity.
            menu.owner.screen.database.execSQL(
                    "insert into ClassActivityReplyPostLogs(student_id,activity_id,"
                            + "comments,points) values(?,?,?,?)",
                    new Object[]{menu.studentId, menu.activityId, comments, marks});
        } catch (Exception e) {
            Toast.makeText(menu.owner.screen.activity,
                    "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        new ReplyPostTask(menu.owner.screen)
                .execute(new String[]{menu.owner.screen.label, menu.activityId,
                        menu.studentId, comments, marks});
    }
}
