/*
 * Fetches the student post logs for one class activity, replaces the local ClassActivityPosts rows
 * with them and fills the activity's post list. doInBackground returns "404" when a probe finds no
 * Server header; otherwise it returns the body of a POST built from its five parameters.
 * onPostExecute shows a close dialog on "404" and ignores an empty body. Otherwise it stores each
 * post, builds one ItemRecord per grouped post row by joining the local reply and view logs, and
 * attaches a new StudentPostAdapter.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.StudentPostAdapter;
import com.branelix.staff.stjohns.models.ItemRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class PostLogsLoadTask extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and dismissed in the finally block of onPostExecute, so it spans
     * both the download and the table refresh.
     */
    ProgressDialog progressDialog;
    final ClassHomeworkStudentPostActivity activity;
    /* package */  PostLogsLoadTask(final ClassHomeworkStudentPostActivity classHomeworkStudentPostActivity) {
        activity = classHomeworkStudentPostActivity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait processing...");
        progressDialog.show();
    }
    @Override
    protected final String doInBackground(String... params) {
        // Stays empty if anything below throws, including when fewer than five params are passed;
        // onPostExecute then shows nothing.
        String response = "";
        java.io.BufferedReader bufferedReader = null;
        try {

            // Probe request: openConnection does not connect, but reading a header does, and a
            // null or empty Server header is reported as "404".
            java.net.URL url = new java.net.URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Get_ActivityPostLogsByAssessment?");
            java.net.URLConnection connection = url.openConnection();
            String serverHeader = connection.getHeaderField("Server");
            if (serverHeader == null || serverHeader == "") {
                response = "404";
            } else {
                java.net.URL posts_url = new java.net.URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Get_ActivityPostLogsByAssessment?");
                java.net.URLConnection conn = posts_url.openConnection();
                // A timeout of 0 means the connect waits with no time limit.
                conn.setConnectTimeout(0);
                conn.setDoOutput(true);
                java.io.OutputStreamWriter wr = new java.io.OutputStreamWriter(conn.getOutputStream());
                // Param order is staff id, class id, section id, subject id, activity id; the
                // school code comes from resources.
                wr.write("&staff_id=" + params[0] + "&schoolcode=" + activity.getString(R.string.schoolcode) + "&class_id=" + params[1] + "&section_id=" + params[2] + "&subject_id=" + params[3] + "&activity_id=" + params[4]);
                wr.flush();
                bufferedReader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                StringBuilder sbTemp = new StringBuilder();
                for (String line; (line = bufferedReader.readLine()) != null; ) sbTemp.append(line);
                bufferedReader.close();
                response = sbTemp.toString();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception ignored) {
            }
        }
        return response;
    }

    @Override
    protected final void onPostExecute(final String serverResponse) {
        super.onPostExecute(serverResponse);
        try {
            if (serverResponse.equals("404")) {
                progressDialog.dismiss();
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,ProgressDialog.THEME_HOLO_LIGHT);
                String message = "Internet connectivity is failed...Please check your internet connection.";
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Close", new PostLogsDialogCancelListener(this));
                alertDialog.show();
            } else if (serverResponse.length() <= 0) {

            } else {
                try {
                    // All stored posts are removed, not only this activity's, and a failure here
                    // is ignored so parsing still runs.
                    activity.database.execSQL("delete from ClassActivityPosts");
                    // Sets the table's AUTOINCREMENT counter to the highest PostId left, which is
                    // NULL because the delete emptied the table.
                    activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(PostId) FROM ClassActivityPosts) WHERE name='ClassActivityPosts'");
                } catch (Exception ignored) {

                }
                // The table is already cleared at this point, so a body that is not a JSON array
                // ends in the outer catch with an empty table and no list.
                final JSONArray jo = new JSONArray(serverResponse);
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    try {
                        String c = obj.getString("updateddatetime");
                        // Strips the JSON date wrapper: "/Date(86400000)/" becomes 86400000
                        // milliseconds, one day after the epoch; any other text inside the
                        // parentheses makes parseLong throw.
                        c = c.replace("/Date(", "").replace(")/", "");
                        long timeStamp = Long.parseLong(c);
                        Date datex = new Date(timeStamp);
                        // The time is stored as 12-hour text in the device time zone, e.g.
                        // 86400000 in UTC gives "02-01-1970 12:00:00 AM"; typeofmedia is stored as
                        // msgtype.
                        activity.database.execSQL("insert into ClassActivityPosts(activity_id,student_id,student_name,regno,msgtype,comments,downloadurl,updateddatetime) values(?,?,?,?,?,?,?,?)", new Object[]{String.valueOf(activity.activityId), obj.getString("student_id"), obj.getString("student_name"), obj.getString("regno"), obj.getString("typeofmedia"), obj.getString("comments"), obj.getString("downloadurl"), new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(datex)});
                    } catch (Exception ex) {
                        // A bad row only skips itself, and the loop goes on with the next post.
                        Toast.makeText(activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
                try {
                    // Grouping leaves one row per distinct student, comment and media-type
                    // combination, ordered by student name; column 4 is not used below, because
                    // the shown comment comes from the reply log.
                    final Cursor c = activity.database.rawQuery("SELECT activity_id,student_id,student_name,regno,comments,msgtype FROM ClassActivityPosts where activity_id=? group by activity_id,student_id,student_name,regno,comments,msgtype order by student_name asc", new String[]{String.valueOf(activity.activityId)});
                    if (c.moveToFirst()) {
                        do {
                            String updateddatetime = "";
                            String points = "", comment = "", postView = "0";
                            // Takes the first stored timestamp for this student; with no ORDER BY,
                            // SQLite decides which of several rows comes first.
                            final Cursor cr = activity.database.rawQuery("SELECT updateddatetime FROM ClassActivityPosts where activity_id=? and student_id=?", new String[]{String.valueOf(activity.activityId), String.valueOf(c.getString(1))});
                            if (cr.moveToFirst()) {
                                updateddatetime = cr.getString(0);
                            }
                            cr.close();
                            // Reply comment and points stay empty strings when the student has no
                            // reply row.
                            final Cursor rcr = activity.database.rawQuery("SELECT comments,points FROM ClassActivityReplyPostLogs where activity_id=? and student_id=?", new String[]{String.valueOf(activity.activityId), String.valueOf(c.getString(1))});
                            if (rcr.moveToFirst()) {
                                comment = rcr.getString(0);
                                points = rcr.getString(1);
                            }
                            rcr.close();

                            final Cursor vcr = activity.database.rawQuery("SELECT * FROM ClassActivityViewPostLogs where activity_id=? and student_id=?", new String[]{String.valueOf(activity.activityId), String.valueOf(c.getString(1))});
                            int count = vcr.getCount();
                            vcr.close();
                            // postView is "1" when any view log exists for this student, else "0".
                            if (count > 0) {
                                postView = "1";
                            }
                            // Rows are appended to the activity's existing items list, which this
                            // task does not clear.
                            activity.items.add(new ItemRecord(c.getString(0), c.getString(1), c.getString(2), c.getString(3), comment, c.getString(5), updateddatetime, points, postView, activity.activityKey));

                        } while (c.moveToNext());
                    }
                    c.close();
                    activity.postAdapter = new StudentPostAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.postAdapter);
                    activity.setupRecyclerView();
                    activity.postAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    System.out.println("Tamil:\t"+ex.getMessage());
                    Toast.makeText(activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception ex) {

        } finally {
            // Runs on every path, so the dialog also closes in the "404" and empty-body cases.
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onProgressUpdate(final String... values) {
        // No call in this task publishes progress, so this only delegates.
        super.onProgressUpdate(values);
    }
}
