/*
 * Sends one homework message to the server in the background and reports the outcome in a dialog.
 * onPreExecute shows a non-cancelable progress dialog, and doInBackground posts the form and
 * returns the body or "404". onPostExecute dismisses the progress dialog and shows either a
 * connectivity error or a success message.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class HomeWorkUpdateTask extends AsyncTask {
    final HomeWorkActivity activity;
    ProgressDialog progressDialog;

    HomeWorkUpdateTask(HomeWorkActivity act) {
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
    protected Object doInBackground(Object[] args) {
        // Expected order: staff id, class id, section id, subject id, message text, school code.
        String[] params = (String[]) args;
        String response = "";
        BufferedReader reader = null;
        try {
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeHomeWork?");
            String server = url.openConnection().getHeaderField("Server");
            // The probe connection's Server header decides connectivity; with no header, nothing
            // is posted.
            if(server != null && server != "") {
                URL url1 = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeHomeWork?");
                URLConnection conn = url1.openConnection();
                conn.setConnectTimeout(0);
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // Only the message is URL-encoded as UTF-8; the date comes from the activity's
                // selectedDate when the task runs.
                wr.write("&staff_id=" + params[0] + "&class_id=" + params[1]
                        + "&section_id=" + params[2] + "&subject_id=" + params[3]
                        + "&msg=" + URLEncoder.encode(params[4], "UTF-8") + "&date="
                        + activity.selectedDate + "&schoolcode=" + params[5]);
                wr.flush();
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            } else {
                response = "404";
            }
        } catch(Exception ex) {
            // Any exception, including a failed read, is reported the same way as having no
            // connectivity.
            response = "404";
        } finally {
            try {
                // reader is still null when the failure came before it was created; the resulting
                // exception is swallowed here.
                reader.close();
            } catch(Exception ex) {

            }
        }
        return response;
    }

    protected void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        super.onPostExecute(result);
        try {
            // Update your interface with the results
            AlertDialog.Builder alertDialog = null;
            DialogInterface.OnClickListener okListener = null;
            // Anything other than "404", an empty body included, counts as success and puts
            // ClearInputListener on the Close button.
            if (result.equals("404")) {
                progressDialog.dismiss();
                alertDialog = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
                alertDialog.setMessage("Internet connectivity is failed...Please check your internet connection.");
                alertDialog.setCancelable(false);
                okListener = new HomeWorkErrorCloseListener(this);
            } else {
                progressDialog.dismiss();
                alertDialog = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
                alertDialog.setMessage("Successfully Updated.");
                alertDialog.setCancelable(false);
                okListener = new ClearInputListener(this);
            }
            // Both branches share this Close button, so apart from the message, the listener
            // chosen above is the only difference in behavior.
            alertDialog.setPositiveButton("Close",okListener);
            alertDialog.show();
        } catch (Exception e) {
            // If building the dialog fails, only the progress dialog is closed and no message
            // appears.
            progressDialog.dismiss();
        }
    }
}
