/*
 * Downloads the student list for one class, section and attendance date in the background, stores
 * it in a local table and shows it in the activity's list with present and absent totals.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground posts the
 * arguments together with the activity's date and school code, and returns either the raw response
 * body or "404". onPostExecute runs on the UI thread and either shows a connectivity alert or
 * rebuilds the Attendance_Details table, the activity's students list and the count labels. The
 * "404" string is the only error signal passed between the background and UI halves.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.branelix.staff.stjohns.adapters.AttendanceStudentAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class AttendanceLoadTask extends AsyncTask {

    final AttendanceActivity activity;
    ProgressDialog progressDialog;

    @Override
    protected Object doInBackground(Object[] params) {
        // Expects three string arguments in this order: class id, section id and status. With
        // fewer than three, the index access below throws inside the try and the result becomes
        // "404".
        String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
        BufferedReader reader = null;
        String responseText = "";
        try {
            String urlString = "https://www.staffportal.example/StaffMobile/Mobile_Staff_getStudentforAttendance?";
            // A first connection is opened only to read the Server response header. A missing
            // header is treated as no connectivity, and the POST is skipped.
            String serverField = new URL(urlString).openConnection().getHeaderField("Server");
            if (serverField == null || serverField == "") {
                responseText = "404";
            } else {
                // A second, separate connection carries the real request. setDoOutput(true) makes
                // URLConnection send the written body as a POST.
                URL connectionUrl = new URL(urlString);
                URLConnection connection = connectionUrl.openConnection();
                connection.setConnectTimeout(0);
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                // The form body combines the three arguments with the school code from resources
                // and the activity's current date.
                String postData = "&class_id=" + args[0] + "&section_id=" + args[1] + "&schoolcode=" + activity.getString(R.string.schoolcode) + "&attendance_date=" + activity.date + "&status=" + args[2];
                writer.write(postData);
                writer.flush();
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                try {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // Lines are appended without separators, so the JSON arrives as one string
                    // with its line breaks removed.
                    for (; (line = reader.readLine()) != null; ) {
                        sb.append(line);
                    }
                    reader.close();
                    responseText = sb.toString();
                } catch (Exception ex) {
                    responseText = "404";
                }
            }
        } catch (Exception ex) {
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
    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        try {
            // "404" covers three cases: a missing Server header, a connection error and a read
            // error. The alert's Close button uses a CancelListener bound to this task.
            if (result.equals("404")) {
                progressDialog.dismiss();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                dialogBuilder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Close", new CancelListener(this));
                dialogBuilder.show();
            } else {
                int absentCount = 0;
                // An empty body skips the whole rebuild. The previous students list and counts
                // stay on screen, and only the progress dialog is closed.
                if (result.length() > 0) {
                    // A body that is not a JSON array throws to the outer catch, which only
                    // dismisses the dialog.
                    JSONArray jsonArray = new JSONArray(result);
                    int count = 0;
                    // Clears the in-memory list and every row of Attendance_Details, for all
                    // classes and dates. It then sets the table's sqlite_sequence entry to the
                    // highest remaining ID. Failures in these two statements are ignored.
                    activity.students.clear();
                    try {
                        activity.database.execSQL("delete from Attendance_Details");
                        activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Attendance_Details) WHERE name='Attendance_Details'");
                    } catch (Exception ex) {
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        try {
                            // A false "status" marks the student absent ("A"); otherwise the
                            // student is present ("P"). The absent counter rises before the
                            // insert, so an absent row whose insert fails still counts. Example:
                            // 30 rows with 4 absent, where one absent insert fails, gives total
                            // 29, present 25 and absent 4.
                            String status = "P";
                            if (!jsonObject.getBoolean("status")) {
                                status = "A";
                                absentCount += 1;
                            }

                            try {
                                String insertSql = "insert into Attendance_Details(class_id,section_id,Student_Id,student_name,rollno,AttendanceDate,Status) values(?,?,?,?,?,?,?)";
                                // The row stores the activity's classId and sectionId, not the
                                // posted string arguments.
                                activity.database.execSQL(insertSql, new Object[]{activity.classId, activity.sectionId, jsonObject.getInt("student_id"), jsonObject.getString("student_name"), jsonObject.getString("rollno"), activity.date, status});
                                try {
                                    activity.students.add(new com.branelix.staff.stjohns.models.AttendanceRecord(jsonObject.getInt("student_id"), jsonObject.getString("rollno"), jsonObject.getString("student_name"), status, activity.date, activity.classId, activity.sectionId));
                                    // count rises only when a row was both inserted and added to
                                    // the list, so the total matches the list size.
                                    count += 1;
                                } catch (Exception ex) {
                                }
                            } catch (Exception ex) {
                            }
                        } catch (Exception ex0) {
                        }
                    }
                    activity.totalCountText.setText(String.valueOf(count));
                    activity.presentCountText.setText(String.valueOf(count - absentCount));
                    activity.absentCountText.setText(String.valueOf(absentCount));
                    AttendanceStudentAdapter adapter = new AttendanceStudentAdapter(activity.students, activity.getApplicationContext(), "CA");
                    activity.studentList.setAdapter(adapter);
                    ListAdapter listAdapter = activity.studentList.getAdapter();
                    if (listAdapter == null) {
                        return;
                    }
                    // Measures every row so the list's height can be set to the sum of all row
                    // heights plus dividers. This lays out every row at once.
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(activity.studentList.getWidth(), View.MeasureSpec.UNSPECIFIED);
                    View view = null;
                    int totalHeight = 0;
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        // The previous row view is passed back as convertView, so the adapter may
                        // reuse one view for each measurement.
                        view = listAdapter.getView(i, view, activity.studentList);
                        if (i == 0) {
                            view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                        totalHeight += view.getMeasuredHeight();
                    }
                    android.view.ViewGroup.LayoutParams params = activity.studentList.getLayoutParams();
                    int dividerHeight = activity.studentList.getDividerHeight();
                    // Example: three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px.
                    params.height = totalHeight + dividerHeight * (listAdapter.getCount() - 1);
                    activity.studentList.setLayoutParams(params);
                    activity.studentList.requestLayout();
                }
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any JSON or view error only dismisses the progress dialog; no alert is shown.
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the activity whose fields (date, classId, sectionId, database, students list and count
     * labels) this task reads and writes.
     */
    AttendanceLoadTask(AttendanceActivity paramAttendanceActivity) {
        super();
        activity = paramAttendanceActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
        // it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
