/*
 * Posts a homework message to the staff server in the background and reports the outcome in a
 * dialog. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground builds a
 * form body from the six arguments plus the activity's homeworkDate, and returns the server's
 * reply, or the marker "404" on failure. onPostExecute dismisses the progress dialog and shows
 * either a connectivity error or a success message.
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
import java.net.URLEncoder;

/**
 * Sends today's homework text of the special class screen. Arguments: staff id, class id,
 * section id, subject id, message, school code.
 */
class SpecialHomeWorkUpdateTask extends AsyncTask<String, String, String> {
    final SpecialClassHomeWorkActivity activity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it lives exactly as long as the
     * request.
     */
    ProgressDialog progressDialog;

    SpecialHomeWorkUpdateTask(SpecialClassHomeWorkActivity act) {
        activity = act;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Updating...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String response = "";
        BufferedReader reader = null;
        try {
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeHomeWork?");
            // This first connection is opened only to read the Server header. A missing header is
            // treated like no network and yields "404".
            String server = url.openConnection().getHeaderField("Server");
            if (server != null && server != "") {
                URLConnection conn = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeHomeWork?").openConnection();
                // A timeout of 0 means the connect waits without limit.
                conn.setConnectTimeout(0);
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // Only the message is URL-encoded; the ids, homeworkDate and school code are sent
                // as given. The body starts with "&", which gives an empty first field.
                wr.write("&staff_id=" + params[0] + "&class_id=" + params[1]
                        + "&section_id=" + params[2] + "&subject_id=" + params[3]
                        + "&msg=" + URLEncoder.encode(params[4], "UTF-8") + "&date="
                        + activity.homeworkDate + "&schoolcode=" + params[5]);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();
            } else {
                response = "404";
            }
        } catch (Exception ex) {
            // Any exception, such as an I/O failure, maps to the same "404" marker as a missing
            // header.
            response = "404";
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
        return response;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            // Any result other than "404" counts as success, so the reply text itself is never
            // inspected.
            if (result.equals("404")) {
                alertDialog.setMessage("Internet connectivity is failed...Please check your internet connection.");
            } else {
                alertDialog.setMessage("Successfully Updated.");
            }
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Close", new SpecialHomeWorkResultCloseListener(this));
            alertDialog.show();
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }
}
