/*
 * Handles Yes in the delete confirmation by reading the activity's class, section and subject ids,
 * deleting the local ClassActivityMaster row, and starting DeleteActivityTask to tell the server.
 * parent.parent.parent walks from PostMenuListener through PostPopupClickListener to
 * ActivityStreamAdapter for the database and staff id.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.DialogInterface;
import android.database.Cursor;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final PostMenuListener parent;

    ConfirmDeleteListener(PostMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            // The activity id is the Type~Id tag, so "Assignment~42" gives sid[1] = "42".
            String[] sid = parent.activityId.split("~");
            int cid = 0, sec = 0, sub = 0;
            try {
                // This read must come before the delete below because it reads the same row. With
                // no match, all three ids stay 0 and are still sent.
                Cursor c = parent.parent.parent.database.rawQuery("SELECT class_id,section_id,subject_id FROM ClassActivityMaster where activity_id=?", new String[]{sid[1]});
                if (c.moveToFirst()) {
                    cid = c.getInt(0);
                    sec = c.getInt(1);
                    sub = c.getInt(2);
                }
                try {
                    c.close();
                } catch (Exception ex) {}
            } catch (Exception ex) {}

            parent.parent.parent.database.execSQL("delete from ClassActivityMaster where activity_id=?", new Object[]{sid[1]});
            DeleteActivityTask stu = new DeleteActivityTask(parent.parent.parent);
            stu.execute(new String[]{parent.parent.parent.staffId, String.valueOf(cid), String.valueOf(sec), String.valueOf(sub), sid[1]});
        } catch (Exception ex) {}
    }
}
