/*
 * Fetches a special class and section's students for the activity's attendanceDate and replaces
 * both the local table and the activity's records list with them. The background step returns
 * "404" for no connectivity or for any exception, and otherwise returns the raw response.
 * onPostExecute parses that response as a JSON array and rebuilds the list view and the counts.
 * The rows written here are the ones SpecialAttendanceSyncTask later reads back by date, class and
 * section.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.adapters.SpecialAttendanceStudentAdapter;
import com.branelix.staff.stjohns.models.AttendanceRecord;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads today's late-comers list of one special class and section (params: class id, section id,
 * school code), stores it in Special_Class_Attendance_Details and shows it. Attendance type "L"
 * (late comers) keeps these marks apart from the day's regular attendance.
 */
class SpecialAttendanceLoadTask extends AsyncTask<String, String, String> {

    final SpecialClassAttendanceActivity activity;
    /**
     * Shown in onPreExecute and dismissed at the start of onPostExecute, and again if that method
     * throws.
     */
    ProgressDialog progressDialog;

    SpecialAttendanceLoadTask(SpecialClassAttendanceActivity specialClassAttendanceActivity) {
        activity = specialClassAttendanceActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        BufferedReader reader = null;
        String responseText = "";
        try {
            String urlString = "https://www.staffportal.example/StaffMobile/Mobile_Staff_getStudentforSpecialAttendance?";
            // Reading the Server header opens the connection once; a null or empty value means the
            // server is unreachable, and the post is skipped.
            String serverField = new URL(urlString).openConnection().getHeaderField("Server");
            if (serverField == null || serverField.equals("")) {
                responseText = "404";
            } else {
                URLConnection connection = new URL(urlString).openConnection();
                connection.setConnectTimeout(0);
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                // args give the class id, section id and school code in that order; the date comes
                // from activity.attendanceDate.
                writer.write("&class_id=" + args[0] + "&section_id=" + args[1] + "&schoolcode=" + args[2] + "&attendance_date=" + activity.attendanceDate + "&status=L");
                writer.flush();
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                responseText = sb.toString();
            }
        } catch (Exception ex) {
            // Any network or read exception is reported the same way as a missing Server header.
            responseText = "404";
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
        return responseText;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            if (result.equals("404")) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                dialogBuilder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Close", new SpecialAttendanceErrorCloseListener(this));
                dialogBuilder.show();
            } else if (result.length() > 0) {
                JSONArray jsonArray = new JSONArray(result);
                // The list is emptied before rows are added again, so repeated loads never
                // duplicate students.
                activity.records.clear();
                try {
                    activity.database.execSQL("delete from Special_Class_Attendance_Details");
                    // Resets the table's AUTOINCREMENT counter in sqlite_sequence after the
                    // delete; errors in either statement are ignored, so loading continues.
                    activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Attendance_Details) WHERE name='Special_Class_Attendance_Details'");
                } catch (Exception ex) {
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    try {
                        // The server's boolean becomes "P" for true and "A" for false, the codes
                        // that the sync task later posts back.
                        String status = jsonObject.getBoolean("status") ? "P" : "A";
                        // The insert and the list add share one try, so a student missing any key
                        // is skipped in both the table and the list instead of ending the loop.
                        activity.database.execSQL("insert into Special_Class_Attendance_Details(class_id,section_id,Student_Id,student_name,rollno,AttendanceDate,Status) values(?,?,?,?,?,?,?)",
                                new Object[]{activity.classId, activity.sectionId, jsonObject.getInt("student_id"), jsonObject.getString("student_name"), jsonObject.getString("rollno"), activity.attendanceDate, status});
                        activity.records.add(new AttendanceRecord(jsonObject.getInt("student_id"), jsonObject.getString("rollno"), jsonObject.getString("student_name"), status, activity.attendanceDate, activity.classId, activity.sectionId));
                    } catch (Exception ex) {
                    }
                }
                // A new adapter is set over the refilled records, then updateCounts recomputes the
                // totals for this class and section.
                activity.studentListView.setAdapter(new SpecialAttendanceStudentAdapter(activity.records, activity.getApplicationContext()));
                activity.updateCounts(activity.classId, activity.sectionId);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }
}
