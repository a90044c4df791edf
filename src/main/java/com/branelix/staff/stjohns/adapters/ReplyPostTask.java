/*
 * Sends a staff reply to a student post to the staff portal in the background, under a
 * non-cancellable progress dialog. It first opens a connection only to check for a Server header,
 * then posts the form fields and reads the whole response as the result. Any failure yields "404",
 * which onPostExecute turns into a connectivity alert; any other result shows a success alert.
 * ReplySubmitListener starts it with staff id, activity id, student id, comments and points, in
 * that order.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class ReplyPostTask extends AsyncTask {
    ProgressDialog progressDialog;
    final StudentPostAdapter screen;

    ReplyPostTask(StudentPostAdapter screen) {
        this.screen = screen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog blocks the screen until onPostExecute dismisses it. Each branch there
        // dismisses it, including when building an alert throws.
        progressDialog = new ProgressDialog(screen.activity, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait processing...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // Arguments arrive as the String[] given to execute, in this order: staff id, activity id,
        // student id, comments, points.
        String[] params = (String[]) args;
        String result = "";
        BufferedReader reader = null;
        try {
            String urlString = "https://www.staffportal.example/StaffMobile/"
                    + "Mobile_Staff_Insert_StaffReplyStudentActivityPost?";
            URL url = new URL(urlString);
            // A probe connection: with no Server header the reply is not posted and the result is
            // "404".
            String serverHeader = url.openConnection().getHeaderField("Server");
            if (serverHeader == null || serverHeader == "") {
                result = "404";
            } else {
                URL url2 = new URL(urlString);
                URLConnection connection = url2.openConnection();
                // A timeout of zero means the connect waits with no limit.
                connection.setConnectTimeout(0);
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                // Fields are mapped by position, so student_id takes params[2] and activity_id
                // takes params[1]. Only comments and points are URL-encoded as UTF-8; the ids and
                // the school code from the string resources are written as they are.
                writer.write(
                        "&staff_id="    + params[0]
                        + "&schoolcode=" + screen.activity.getString(R.string.schoolcode)
                        + "&student_id=" + params[2]
                        + "&activity_id=" + params[1]
                        + "&comments="   + URLEncoder.encode(String.valueOf(params[3]), "UTF-8")
                        + "&points="     + URLEncoder.encode(String.valueOf(params[4]), "UTF-8"));
                writer.flush();
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, so a response of "OK" and "1" on two lines
                // gives "OK1".
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        sb.append(line);
                    } else {
                        reader.close();
                        result = sb.toString();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failed post is reported as "404", like a failed probe.
            result = "404";
        } finally {
            // This close covers paths that left early. When no reader was made, the call throws
            // and the error is ignored.
            try {
                reader.close();
            } catch (Exception e) { }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((String[]) values);
    }

    @Override
    protected void onPostExecute(Object value) {
        String result = (String) value;
        super.onPostExecute(result);
        try {
            // Only an exact "404", from a failed probe or post, shows the connectivity alert. Any
            // other result shows success.
            if (result.equals("404")) {
                progressDialog.dismiss();
                new AlertDialog.Builder(screen.activity, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("Internet connectivity is failed..."
                                + "Please check your internet connection.")
                        .setCancelable(false)
                        .setPositiveButton("Close", new DialogCancelListener(this))
                        .show();
            } else {
                progressDialog.dismiss();
                new AlertDialog.Builder(screen.activity, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("Successfully Posted.")
                        .setCancelable(false)
                        .setPositiveButton("Close", new SuccessListener(this))
                        .show();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }
}
