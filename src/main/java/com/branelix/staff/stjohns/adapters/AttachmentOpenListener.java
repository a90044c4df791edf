/*
 * Handles a tap on a student post's attachment. It splits the view's "~" tag into activity, file
 * type, student and details, and logs a view row in ClassActivityViewPostLogs. It then opens the
 * attachment: images go to PopulateMultipleImageActivity in place of the current screen. Other
 * types look up the post's download URL in ClassActivityPosts and hand it to an ACTION_VIEW
 * intent, with a MIME type chosen from the file type. The database and activity both come from the
 * StudentPostAdapter passed in.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.branelix.staff.stjohns.PopulateMultipleImageActivity;

class AttachmentOpenListener implements View.OnClickListener {
    /**
     * Adapter whose database and activity every click uses.
     */
    final StudentPostAdapter screen;

    AttachmentOpenListener(StudentPostAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is read as activity~type~student~details, so "12~pdf~345~Notes" gives
            // activityId 12 and fileType pdf. A tag with fewer than four parts throws here, and
            // the outer catch drops the click before anything is logged.
            String[] tag = v.getTag().toString().split("~");
            String activityId = tag[0];
            String fileType   = tag[1];
            String studentId  = tag[2];
            String details    = tag[3];

            // The view is logged before the type is checked, so image taps and taps whose open
            // later fails are logged too.
            screen.database.execSQL(
                    "insert into ClassActivityViewPostLogs(activity_id,student_id) values(?,?)",
                    new Object[]{activityId, studentId});

            // The type is lowercased before comparing, so "Image" and "IMAGE" also take this path.
            if (fileType.toLowerCase().equals("image")) {
                // The current screen is finished with no transition and replaced by the image
                // viewer. The viewer receives details, activity and student rejoined with "~", in
                // a different order from the incoming tag.
                screen.activity.finish();
                screen.activity.overridePendingTransition(0, 0);
                Intent intent2 = new Intent(
                        screen.activity, PopulateMultipleImageActivity.class);
                intent2.putExtra("postactivitydetails",
                        details + "~" + activityId + "~" + studentId);
                screen.activity.startActivity(intent2);
                screen.activity.overridePendingTransition(0, 0);
                return;
            }

            // Stays empty if no post row matches. When several rows match, the loop keeps the last
            // row's URL.
            String downloadUrl = "";
            Cursor cursor = screen.database.rawQuery(
                    "SELECT downloadurl FROM ClassActivityPosts where activity_id=? and student_id=?",
                    new String[]{activityId, studentId});
            if (cursor.moveToFirst()) {
                do {
                    downloadUrl = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Failures from starting the viewer are caught here and shown as an "Invalid format"
            // toast, rather than reaching the silent outer catch.
            try {
                if (fileType.toLowerCase().equals("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(downloadUrl), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    screen.activity.startActivity(intent);
                } else if (fileType.toLowerCase().equals("audio")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(downloadUrl), "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    screen.activity.startActivity(intent);
                } else if (fileType.toLowerCase().equals("video")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(downloadUrl), "video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    screen.activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    screen.activity.startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(screen.activity, "Invalid format", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // silently ignore
        }
    }
}
