/*
 * Shows a View/Reply popup for a student post. On tap it splits the view's "~" tag into activity,
 * student, file type and details. It then reads the saved reply comments and points for that
 * student and activity from ClassActivityReplyPostLogs. All of these go to PostMenuListener, which
 * handles the chosen item.
 */
package com.branelix.staff.stjohns.adapters;

import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class PostOptionsListener implements View.OnClickListener {
    final StudentPostAdapter screen;

    PostOptionsListener(StudentPostAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        String comments = "";
        String points   = "";

        // The tag order here is activity~student~type~details, unlike the attachment tag. A tag
        // with fewer than four parts throws before any popup appears.
        String[] tag = v.getTag().toString().split("~");
        String activityId = tag[0];
        String studentId  = tag[1];
        String fileType   = tag[2];
        String details    = tag[3];

        try {
            String query = "SELECT comments,points FROM ClassActivityReplyPostLogs where student_id=?"
                    + " and activity_id=?";
            Cursor cursor = screen.database.rawQuery(query, new String[]{studentId, activityId});
            // The loop body runs once, so only the first matching row is read. With no row or a
            // failed query, both values stay empty strings.
            if (cursor.moveToFirst()) {
                do {
                    comments = cursor.getString(0);
                    points   = cursor.getString(1);
                } while (false); // first row only
            }
            cursor.close();
        } catch (Exception e) {
            // defaults remain empty strings
        }

        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        // Ids 0 and 1 are what PostMenuListener's handler sees for View Post and Reply Post.
        popupMenu.getMenu().add(0, 0, 0, "View Post");
        popupMenu.getMenu().add(0, 1, 0, "Reply Post");

        popupMenu.setOnMenuItemClickListener(new PostMenuListener(
                this, activityId, studentId, fileType, details, comments, points));

        popupMenu.show();
    }
}
