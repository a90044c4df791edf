/*
 * Sends a mobile number to the school's OTP-creation endpoint in the background and routes the
 * user by the reply. onPreExecute shows a blocking progress dialog. doInBackground first probes
 * the endpoint for a Server header, then posts the form and returns the raw body, the marker "404"
 * or "". onPostExecute branches on that string: a connectivity dialog, the OTP screen, an
 * unregistered-number dialog, or just closing the progress dialog. The progress dialog is the
 * state shared across the three phases, and every branch of onPostExecute dismisses it.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

class OtpSendTask extends AsyncTask {
    ProgressDialog progressDialog;
    final LoginActivity loginActivity;
    OtpSendTask(LoginActivity _loginActivity) {
        loginActivity = _loginActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled by the user, so it stays up until onPostExecute dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("OTP SEND");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        BufferedReader reader = null;
        String result = "";

        try {
            try {
                URLConnection probeConnection = new URL("https://www.acmeschool.example/StaffMobile/Mobile_Staff_OTP_Creation?").openConnection();
                // Opening the probe connection and reading a header performs a request; a missing
                // header is treated as no connectivity.
                String serverHeader = probeConnection.getHeaderField("Server");

                if (serverHeader != null && serverHeader != "") {

                    URLConnection conn = new URL("https://www.acmeschool.example/StaffMobile/Mobile_Staff_OTP_Creation?").openConnection();

                // A timeout of 0 means URLConnection waits indefinitely to connect.
                conn.setConnectTimeout(0);
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // The body is a form string: the number is URL-encoded, while the school code
                // comes from a string resource and the version is fixed.
                wr.write("&mobileno=" + URLEncoder.encode(String.valueOf(params[0]), "UTF-8") +"&schoolcode="+loginActivity.getString(R.string.schoolcode)+"&Version=2.25");
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // Lines are joined without separators, which is enough for a single JSON array
                // reply.
                return sb.toString();
                }
                else {
                    result = "404";
                }
            }catch(Exception exp1){
            }
        } catch (Exception ex) {
        } finally {
            try {
                // The reader is closed again here; a reader that is null or already closed only
                // throws into the empty catch.
                reader.close();
            } catch (Exception ex) {}
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Every value doInBackground returns is a String, so this cast holds.
        String response = (String)result;
        super.onPostExecute(response);
        try {
            // "404" is the marker set when the probe found no Server header, not an HTTP status.
            if (response.equals("404")) {
                progressDialog.dismiss();


                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(loginActivity, AlertDialog.THEME_HOLO_LIGHT);
                // Setting Dialog Message
                alertDialog.setMessage("Internet connectivity is failed...Please check your internet connection.");
                alertDialog.setCancelable(false);
                // Setting Positive "Close" Button
                alertDialog.setPositiveButton("Close", new OtpSendOfflineCloseListener(this));
                alertDialog.show();


            } else if (response.length() > 0) {
                // The reply is expected to be a JSON array of objects, each with a string "flag".
                // Bad JSON or a missing flag lands in the catch below, which only dismisses the
                // dialog.
                JSONArray arr = new JSONArray(response);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject json_data = arr.getJSONObject(i);


                    // For example, [{"flag":"1"}] leads to the OTP screen, while any other flag
                    // value shows the unregistered dialog.
                    if (json_data.getString("flag").equals("1")) {
                        progressDialog.dismiss();
                        // finishAffinity closes this task's activities. The intent's NEW_TASK and
                        // CLEAR_TASK flags then start OTPAuthentication as the only activity of a
                        // fresh task.
                        loginActivity.finishAffinity();
                        Intent intent = new Intent(loginActivity.getApplicationContext(), OTPAuthentication.class);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        loginActivity.startActivity(intent);

                    } else {
                        progressDialog.dismiss();
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(loginActivity, AlertDialog.THEME_HOLO_LIGHT);
                        // Setting Dialog Message
                        alertDialog.setMessage("Sorry!!!Your mobile number is not registered!!");
                        alertDialog.setCancelable(false);
                        // Setting Positive "Close" Button
                        alertDialog.setPositiveButton("Close", new OtpSendUnregisteredCloseListener(this));
                        alertDialog.show();
                    }
                }
            } else {
                // An empty result, from a swallowed exception, shows no message; it only removes
                // the progress dialog.
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }
}
