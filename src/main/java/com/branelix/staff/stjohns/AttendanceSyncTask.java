/*
 * Uploads the locally stored attendance for the activity's current date, class and section,
 * sending one HTTP POST per student row, then reports the outcome in a dialog. onPreExecute shows
 * an indeterminate progress dialog. doInBackground runs syncAttendance, which walks the matching
 * Attendance_Details rows and publishes a running count after each post that completes.
 * onPostExecute shows a failure or success message. The count is also written to the static
 * AttendanceActivity.defaultString, which syncAttendance returns when nothing failed.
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

class AttendanceSyncTask extends AsyncTask {

    final AttendanceActivity activity;
    ProgressDialog progressDialog;

    @Override
    protected void onPostExecute(Object param0) {
        super.onPostExecute((String) param0);
        progressDialog.dismiss();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // Any result other than "404" is shown as a success.
        dialogBuilder.setMessage(param0.equals("404") ? "Internet connectivity is failed...Please check your internet connection." : "Successfully Updated!!");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Close", new SyncSuccessDialogListener(this));
        dialogBuilder.show();
    }

    @Override
    protected void onProgressUpdate(Object[] paramArrayOfObject) {
        // Receives the one-element array passed to publishProgress. After the fifth post the
        // message reads "5 Records Updated".
        String[] paramArrayOfObjects = (String[]) paramArrayOfObject;
        super.onProgressUpdate(paramArrayOfObjects);
        progressDialog.setMessage(paramArrayOfObjects[0] + " Records Updated");
    }

    AttendanceSyncTask(AttendanceActivity paramAttendanceActivity) {
        super();
        activity = paramAttendanceActivity;
    }

    /**
     * Each matching row's student id and status is posted with the staff id, school code, date and
     * the activity's mode. A failed post sets failed but the loop continues with the next row.
     * Example: 30 rows with 2 failures post 28 records, and the method still returns "404".
     */
    protected String syncAttendance() {
        int index = 0;
        boolean failed = false;
        try {
            String sql = "select Student_Id,Status from Attendance_Details where AttendanceDate='" + activity.date + "' and class_id=" + activity.classId + " and section_id=" + activity.sectionId;
            Cursor cursor = activity.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    try {
                        URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeAttendance?");
                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(0);
                        connection.setDoOutput(true);
                        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                        String postData = "&student_id=" + cursor.getInt(0) + "&staff_id=" + activity.staffId + "&status=" + cursor.getString(1) + "&schoolcode=" + activity.getString(R.string.schoolcode) + "&date=" + activity.date + "&TypeOfAttendance=" + activity.mode;
                        writer.write(postData);
                        writer.flush();
                        // The response body is read and discarded. Any response that does not
                        // throw counts as a successful post.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String str;
                        while ((str = reader.readLine()) != null) {
                            sb.append(str);
                        }
                        reader.close();
                        index ++;
                        // The assignment inside the array updates the static field and publishes
                        // the same count string.
                        publishProgress(new String[]{AttendanceActivity.defaultString = String.valueOf(index)});
                    } catch (Exception ex) {
                        failed = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex0) {
            failed = true;
        }
        // On success this returns the static field. It holds a count from this call only if at
        // least one row was posted.
        return failed ? "404" : AttendanceActivity.defaultString;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        String[] args = java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class);
        return syncAttendance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled and starts with a generic message, which onProgressUpdate
        // replaces as rows are posted.
        progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait Synchronizing...");
        progressDialog.show();
    }
}
