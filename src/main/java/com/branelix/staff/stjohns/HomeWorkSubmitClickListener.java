/*
 * Saves the typed homework for the activity's class, section, subject and date into
 * HomeWork_Details. It updates the matching row if one exists and inserts one otherwise, then
 * starts HomeWorkUpdateTask when a network is connected. All inputs come from HomeWorkActivity
 * fields, which must be set before the click.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

class HomeWorkSubmitClickListener implements View.OnClickListener {

    final HomeWorkActivity activity;

    HomeWorkSubmitClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Needs a non-empty date, a non-empty message and a subjectId above 0; for example, a
        // subjectId of 0 goes straight to the toast.
        if (activity.selectedDate.length() > 0 && activity.messageField.getText().length() > 0 & activity.subjectId > 0) {
            try {
                // Counting the matching rows decides between insert and update, so writes made
                // here keep one row per class, section, subject and date.
                Cursor c = activity.database.rawQuery("select MSGCONTENT from HomeWork_Details where class_id=" + activity.classId + " and section_id=" + activity.sectionId + " and subject_id=" + activity.subjectId + " and homeworkdate=?", new String[]{String.valueOf(activity.selectedDate)});
                int recordCount = c.getCount();
                c.close();
                if (recordCount == 0)
                    activity.database.execSQL
                            ("insert into HomeWork_Details" +
                                    "(class_id," +
                                    "section_id," +
                                    "subject_id," +
                                    "homeworkdate," +
                                    "MSGCONTENT" +
                                    ") values(" +
                                    activity.classId + "," +
                                    activity.sectionId + "," +
                                    activity.subjectId + ",?,?)",
                                    new Object[]{String.valueOf(activity.selectedDate), activity.messageField.getText().toString()});
                else
                    activity.database.execSQL("update HomeWork_Details set" +
                            " MSGCONTENT=?" +
                            " where class_id=" + activity.classId +
                            " and section_id=" + activity.sectionId +
                            " and subject_id=" + activity.subjectId +
                            " and homeworkdate=?",
                            new Object[]{activity.messageField.getText().toString(), String.valueOf(activity.selectedDate)});
            } catch (Exception e) {
            }
            // Reached even when the local save threw, because that catch only swallows the error.
            boolean wifiConnected;
            ConnectivityManager conMan;
            NetworkInfo netInfo;
            conMan = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = conMan.getActiveNetworkInfo();
            // Any connected active network passes, whatever its type.
            wifiConnected = netInfo != null && netInfo.isConnected();
            if (wifiConnected) {
                // Task parameters in order: staff id, class id, section id, subject id, message
                // text, school code; the date is not among them.
                new HomeWorkUpdateTask(activity).execute(new String[]{activity.staffId, String.valueOf(activity.classId), String.valueOf(activity.sectionId), String.valueOf(activity.subjectId), activity.messageField.getText().toString(), activity.getString(R.string.schoolcode)});
            }
            // When offline, the homework stays only in the local table.
            return;
        } else {
            Toast.makeText(activity, "Subject and Msg Content should not be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
