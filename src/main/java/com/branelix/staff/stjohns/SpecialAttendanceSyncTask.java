/*
 * Uploads the locally stored marks for the activity's date, class and section, which are the rows
 * SpecialAttendanceLoadTask wrote. Progress is published after each successful post. The result
 * string is either the number of students posted or "404" if any post or the query failed.
 * onPostExecute shows the matching message.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts each of today's late-comers rows of the selected special class and section, one request
 * per student.
 */
class SpecialAttendanceSyncTask extends AsyncTask<String, String, String> {

    final SpecialClassAttendanceActivity activity;
    ProgressDialog progressDialog;

    SpecialAttendanceSyncTask(SpecialClassAttendanceActivity specialClassAttendanceActivity) {
        activity = specialClassAttendanceActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait Synchronizing...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        int index = 0;
        boolean failed = false;
        try {
            // If no rows match, index stays 0 and failed stays false, so the success message still
            // appears.
            Cursor cursor = activity.database.rawQuery("select Student_Id,Status from Special_Class_Attendance_Details where AttendanceDate=? and class_id=? and section_id=?",
                    new String[]{activity.attendanceDate, String.valueOf(activity.classId), String.valueOf(activity.sectionId)});
            if (cursor.moveToFirst()) {
                do {
                    try {
                        URLConnection connection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeSpecialAttendance?").openConnection();
                        connection.setConnectTimeout(0);
                        connection.setDoOutput(true);
                        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                        // Status is the stored "P" or "A" code; TypeOfAttendance=L marks the entry
                        // as a late-comers record.
                        writer.write("&student_id=" + cursor.getInt(0) + "&staff_id=" + activity.staffId + "&status=" + cursor.getString(1) + "&schoolcode=" + activity.getString(R.string.schoolcode) + "&date=" + activity.attendanceDate + "&TypeOfAttendance=L");
                        writer.flush();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        // The response is read to the end and discarded; getting through the read
                        // without an exception is what counts as success.
                        while (reader.readLine() != null) {
                        }
                        reader.close();
                        index++;
                        publishProgress(String.valueOf(index));
                    } catch (Exception ex) {
                        // A failed post is recorded, but the loop goes on; e.g. with five rows and
                        // the third failing, four are posted and the result is still "404".
                        failed = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            failed = true;
        }
        return failed ? "404" : String.valueOf(index);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // values[0] is the running count of successful posts, e.g. "3 Records Updated" after the
        // third.
        progressDialog.setMessage(values[0] + " Records Updated");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        dialogBuilder.setMessage(result.equals("404") ? "Internet connectivity is failed...Please check your internet connection." : "Successfully Updated!!");
        dialogBuilder.setCancelable(false);
        // With a null listener, the Close button only dismisses the dialog.
        dialogBuilder.setPositiveButton("Close", null);
        dialogBuilder.show();
    }
}
