/*
 * Fetches the classes and sections a staff member is class teacher of, and replaces the local
 * Class_Teacher_Details table with them. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground runs off the UI thread and returns the reply body, an empty string on
 * failure, or the marker "404" when the probe finds no Server header. onPostExecute turns that
 * into an alert or into table rows, and appends each row to the activity's classSections string,
 * which this task never clears.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class ClassTeacherSyncTask extends AsyncTask<String, String, String> {

    final MainActivity activity;
    ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... params) {
        URL url;
        // Starts empty, so any exception caught below yields "", which onPostExecute treats as
        // nothing to import.
        String responseMessage = "";
        String s = "";
        BufferedReader reader = null;
        try {
            url = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Class_Teacher_Details?");
            URLConnection conn = url.openConnection();
            // A missing Server header is treated as no connectivity
            String str = conn.getHeaderField("Server");
            // Reading a header makes this first connection send its request; its body is never
            // read.
            if (str != null && str != "") {
            } else {
                // A marker string, not a real status code; onPostExecute compares against it
                // exactly.
                responseMessage = "404";
                return responseMessage;
            }

            // A fresh connection is needed because setDoOutput throws once a connection has
            // connected.
            url = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Class_Teacher_Details?");
            conn = url.openConnection();
            conn.setConnectTimeout(0);
            conn.setDoOutput(true);

            // Post the request:
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            // params[0] must be the staff id; with id 42 the body is "&staff_id=42&schoolcode="
            // followed by the activity's schoolcode string. A missing parameter throws and is
            // caught, which gives "".
            out.write("&staff_id=" + params[0] + "&schoolcode=" + activity.getString(R.string.schoolcode));
            out.flush();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            reader.close();
            responseMessage = sb.toString();
        } catch (Exception ex) {
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
        return responseMessage;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            if (result.equals("404")) {
                progressDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, ProgressDialog.THEME_HOLO_LIGHT);
                alert.setMessage("Internet connectivity is failed...Please check your internet connection.");
                alert.setCancelable(false);
                alert.setPositiveButton("Close", new ClassTeacherCancelListener(this));
                alert.show();
                return;
            }
            // An empty result skips the wipe, so the existing rows survive a failed fetch.
            if (result.length() > 0) {
                // A body that is not a JSON array jumps to the outer catch, which only dismisses
                // the dialog.
                JSONArray jsonArray = new JSONArray(result);
                try {
                    // Clears all rows first so that the table holds only this response.
                    activity.database.execSQL
                            ("delete from Class_Teacher_Details");
                    // The table was just emptied, so MAX(ID) is NULL and the stored sequence value
                    // becomes NULL; errors from either statement are ignored.
                    activity.database.execSQL
                            ("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Class_Teacher_Details) WHERE name='Class_Teacher_Details'");
                } catch (Exception e) {
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    // Per-element catch: an element with a missing key or a non-integer id is
                    // skipped, and the rest still import.
                    try {
                        activity.database.execSQL
                                ("insert into Class_Teacher_Details" +
                                        "(" +
                                        "class_name" +
                                        ",section" +
                                        ",class_id" +
                                        ",section_id" +
                                        ") values(?,?," +
                                        jObject.getInt("class_id") + "," +
                                        jObject.getInt("section_id") + ")",
                                        new Object[]{jObject.getString("Class_Name"), jObject.getString("Section")});
                        // Runs only after the insert succeeds; Class_Name "5" with Section "B"
                        // appends "5|B,".
                        activity.classSections += jObject.getString("Class_Name") + "|" + jObject.getString("Section") + ",";
                    } catch (Exception e) {
                    }
                }
            }
            progressDialog.dismiss();
        } catch (Exception error) {
            progressDialog.dismiss();
            return;
        }

    }

    ClassTeacherSyncTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


    }
}
