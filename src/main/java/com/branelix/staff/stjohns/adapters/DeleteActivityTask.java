/*
 * Asks the server to delete one activity and then reloads the classwork screen. onPreExecute shows
 * a non-cancelable progress dialog. doInBackground probes the endpoint, posts a form body and
 * returns the response text or the marker "404". onPostExecute dismisses the dialog and then
 * either shows a connectivity alert or swaps to ShowClassworkActivity.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

class DeleteActivityTask extends AsyncTask {

    final ActivityStreamAdapter parent;

    /**
     * ConfirmDeleteListener passes a String[] to execute, so p1 is that array: staff, class,
     * section, subject and activity ids, in that order.
     */
    protected Object doInBackground(Object[] p1) {
        String[] v = (String[]) p1;
        URLConnection connection = null;
        BufferedReader reader = null;
        String DeleteActivity_delete = "";
        try {
            URL weburl = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Delete_ActivityByAssessment?");
            URLConnection con = weburl.openConnection();
            // The first connection is only a reachability probe. A null Server header returns
            // "404" without sending the body.
            String myserver = con.getHeaderField("Server");
            if ((myserver == null) || (myserver == "")) {
                DeleteActivity_delete = "404";
                return DeleteActivity_delete;
            } else {
                try {
                    URL url1 = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Delete_ActivityByAssessment?");
                    connection = url1.openConnection();
                    // A timeout of 0 means no connect timeout, so the call waits until the
                    // connection succeeds or fails.
                    connection.setConnectTimeout(0);
                    // Enabling output makes the request carry the form body written below as a
                    // POST.
                    connection.setDoOutput(true);
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                    // Fields follow the array order, with the school code from string resources
                    // inserted after the staff id. An example body is
                    // "&staff_id=7&schoolcode=…&activity_id=42".
                    String data = "&staff_id=" + v[0]
                            + "&schoolcode=" + parent.activity.getString(R.string.schoolcode)
                            + "&class_id=" + v[1]
                            + "&section_id=" + v[2]
                            + "&subject_id=" + v[3]
                            + "&activity_id=" + v[4];
                    wr.write(data);
                    wr.flush();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    // Any response other than exactly "404" counts as success in onPostExecute.
                    DeleteActivity_delete = sb.toString();
                } catch (Exception ex) {
                    // Send or read failures map to the same "404" marker as an unreachable server.
                    DeleteActivity_delete = "404";
                } finally {
                    try {
                        // reader is null if the failure came before it was created, and the catch
                        // absorbs that close.
                        reader.close();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            DeleteActivity_delete = "404";
        }
        return DeleteActivity_delete;
    }

    /**
     * Created in onPreExecute, and each path of onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(parent.activity, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait processing...");
        progressDialog.show();

    }

    protected void onPostExecute(Object res) {
        String result = (String) res;
        super.onPostExecute(result);

        try {
            if (result.equals("404")) {
                progressDialog.dismiss();
                AlertDialog.Builder bd = new AlertDialog.Builder(parent.activity, AlertDialog.THEME_HOLO_LIGHT);
                bd.setMessage("Internet connectivity is failed...Please check your internet connection.");
                bd.setCancelable(false);
                bd.setPositiveButton("Close", new DialogCloseListener(this));
                bd.show();
            } else {
                progressDialog.dismiss();
                // Finishing first and zeroing both transitions swaps screens without animation and
                // removes the stream from the back stack.
                parent.activity.finish();
                parent.activity.overridePendingTransition(0, 0);
                Intent menuIntent = new Intent(parent.activity, ShowClassworkActivity.class);
                parent.activity.startActivity(menuIntent);
                parent.activity.overridePendingTransition(0, 0);
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((String[]) values);
    }

    DeleteActivityTask(ActivityStreamAdapter parent) {
        super();
        this.parent = parent;
    }
}
