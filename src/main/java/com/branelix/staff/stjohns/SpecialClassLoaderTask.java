/*
 * Background task that fetches the special-class subjects for a staff member, caches them in a
 * local SQLite table and fills the activity's subject spinner. doInBackground probes the endpoint,
 * POSTs the staff id and school code and returns the raw body. onPostExecute, on the UI thread,
 * replaces the table contents, reads the distinct class/section/subject triples back into the
 * activity's subjectOptions array and wires up the spinner listeners. The activity's database,
 * subjectOptions, subjectSpinner and messageContent fields are written here and later read by the
 * listeners. "404" marks a failed connectivity probe.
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
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

class SpecialClassLoaderTask extends AsyncTask<String, String, String> {
    /**
     * Supplies the Context, database, spinner and message view; the spinner listeners reach the
     * activity through this field.
     */
    final SpecialClassHomeWorkActivity activity;
    ProgressDialog progressDialog;

    SpecialClassLoaderTask(SpecialClassHomeWorkActivity specialClassHomeWorkActivity) {
        this.activity = specialClassHomeWorkActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Please wait Loading...");
        // The user can close the wait dialog with Back, but the load keeps running and still fills
        // the spinner.
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str = "";
        BufferedReader bufferedReader = null;
        try {
            // A missing "Server" header is reported as "404" (no connectivity)
            String headerField = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?").openConnection().getHeaderField("Server");
            if (headerField == null || headerField == "") {
                return "404";
            }
            // A new connection is needed because the probe connection is already connected and can
            // no longer be switched to output.
            URLConnection openConnection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?").openConnection();
            openConnection.setConnectTimeout(0);
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            // The staff id is URL-encoded and the school code resource is appended unencoded.
            outputStreamWriter.write("&staff_id=" + URLEncoder.encode(strArr[0], "UTF-8") + "&schoolcode=" + this.activity.getString(R.string.schoolcode));
            outputStreamWriter.flush();
            bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            bufferedReader.close();
            str = builder.toString();
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            try {
                bufferedReader.close();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                bufferedReader.close();
            } catch (Exception e4) {
            }
            throw th;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        try {
            JSONObject jSONObject;
            if (str.equals("404")) {
                this.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new SpecialClassLoaderCancelListener(this));
                builder.show();
            } else if (str.length() > 0) {
                try {
                    // Clearing the table first makes it mirror only the latest response instead of
                    // piling up rows from earlier loads; errors are swallowed so the load goes on.
                    this.activity.database.execSQL("delete from Special_Class_Subject_Details");
                    // Sets this table's sqlite_sequence entry to the highest ID left in the table
                    // after the delete.
                    this.activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Subject_Details) WHERE name='Special_Class_Subject_Details'");
                } catch (Exception e) {
                }
                JSONArray jSONArray = new JSONArray(str);
                for (int i = 0; i < jSONArray.length(); i++) {
                    jSONObject = jSONArray.getJSONObject(i);
                    try {
                        // Bound parameters keep the JSON text out of the SQL. An element with a
                        // missing or non-numeric key is skipped alone without stopping the loop.
                        this.activity.database.execSQL("insert into Special_Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name) values(?,?,?,?,?,?)", new Object[]{jSONObject.getInt("Class_Id"), jSONObject.getString("Class_Name"), jSONObject.getInt("Section_Id"), jSONObject.getString("Section"), jSONObject.getInt("Subject_Id"), jSONObject.getString("Subject_Name")});
                    } catch (Exception e2) {
                    }
                }
                try {
                    // GROUP BY collapses repeated triples, so each class/section/subject
                    // combination appears once even if the server sends it twice.
                    Cursor rawQuery = this.activity.database.rawQuery("SELECT class_name,section_name,subject_name FROM Special_Class_Subject_Details group by class_name,section_name,subject_name", null);
                    int count = rawQuery.getCount();
                    // First entry is the placeholder, then "class\tsection\tsubject" rows
                    this.activity.subjectOptions = new String[(count + 1)];
                    this.activity.subjectOptions[0] = "Select Subject";
                    if (rawQuery.moveToFirst()) {
                        // Rows fill from index 1, leaving slot 0 for the placeholder; for example,
                        // 3 distinct rows give an array of length 4.
                        int i2 = 1;
                        do {
                            this.activity.subjectOptions[i2] = rawQuery.getString(0) + "\t" + rawQuery.getString(1) + "\t" + rawQuery.getString(2);
                            i2++;
                        } while (rawQuery.moveToNext());
                    }
                    rawQuery.close();
                } catch (Exception e3) {
                }
                // A newly built array always holds the placeholder, so this check passes whenever
                // the query above succeeded.
                if (this.activity.subjectOptions.length > 0) {
                    this.activity.subjectSpinner.setItems(this.activity.subjectOptions);
                    // Index 0 is the placeholder, which has no tabs, so the selection listener
                    // would not load anything for it.
                    this.activity.subjectSpinner.setSelectedIndex(0);
                    this.activity.subjectSpinner.setOnItemSelectedListener(new SubjectSelectionListener(this));
                    this.activity.subjectSpinner.setOnNothingSelectedListener(new SpecialClassLoaderNothingSelectedListener(this));
                }
                this.progressDialog.dismiss();
            } else {
                this.progressDialog.dismiss();
            }
        } catch (Exception e4) {
            // A body that is not a JSON array ends here with no message.
            this.progressDialog.dismiss();
        }
        // This runs after every branch, so the progress dialog closes even for an empty JSON
        // array, and the message view is cleared for the new subject list.
        this.progressDialog.dismiss();
        this.activity.messageContent.setText("");
    }
}
