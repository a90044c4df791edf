/*
 * Verifies an entered OTP with the staff portal and, on success, stores the staff member locally
 * and restarts the app at MainActivity. onPreExecute blocks the screen with a progress dialog.
 * doInBackground probes the endpoint's Server header, then posts the form. onPostExecute turns the
 * returned text into one outcome: "404" means no connectivity, an empty string means the request
 * failed, and anything else is parsed as a JSON array. Database writes use the connection owned by
 * OTPAuthentication.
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

class OtpValidationTask extends AsyncTask<String, String, String> {
    final OTPAuthentication authentication;
    /**
     * Created in onPreExecute and dismissed on every onPostExecute path, including its error
     * catch, so the screen is always unblocked when the task ends.
     */
    ProgressDialog progressDialog;
    OtpValidationTask(OTPAuthentication otpAuthentication) {
        this.authentication = otpAuthentication;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.authentication);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle("OTP VERIFY");
        this.progressDialog.show();
    }
    @Override
    protected String doInBackground(String... params) {
        // Stays empty if any step below throws; onPostExecute reports that as an unverifiable OTP
        // rather than as lost connectivity.
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            // A missing "Server" header is reported as "404" (no connectivity)
            String headerField = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_OTP_Validation?").openConnection().getHeaderField("Server");
            if (headerField == null || headerField.equals("")) {
                return "404";
            }
            URLConnection openConnection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_OTP_Validation?").openConnection();
            // A zero timeout waits indefinitely, so a stalled server keeps the non-cancelable
            // progress dialog on screen.
            openConnection.setConnectTimeout(0);
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            // params: otp, mobile number, device token (null when none came back)
            String token = params[2] == null ? "" : URLEncoder.encode(params[2], "UTF-8");
            // The body starts with '&'; only the mobile number and token are URL-encoded, so the
            // OTP goes out exactly as typed.
            outputStreamWriter.write("&mobileno=" + URLEncoder.encode(params[1], "UTF-8") + "&otp=" + params[0] + "&schoolcode=" + this.authentication.getString(R.string.schoolcode) + "&token=" + token);
            outputStreamWriter.flush();
            bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                builder.append(readLine);
            }
            result = builder.toString();
        } catch (Exception e) {
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
            if (result.equals("404")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.authentication, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new OtpVerifyOfflineCloseListener(this));
                builder.show();
            } else if (result.length() > 0) {
                // Only the first object of the array is read; a flag of "1" means the OTP matched,
                // and any other value leads to the wrong-OTP dialog.
                JSONObject jSONObject = new JSONArray(result).getJSONObject(0);
                if (jSONObject.getString("flag").equals("1")) {
                    // Clearing the table first leaves it holding exactly one row, the staff member
                    // just verified.
                    this.authentication.database.execSQL("delete from Registration_Details");
                    this.authentication.database.execSQL("insert into Registration_Details(Name,StaffId) values(?,?)",
                            new Object[]{jSONObject.getString("Name"), jSONObject.getString("StaffId")});
                    // Finishes the OTP screen and the same-affinity activities below it before
                    // MainActivity is launched.
                    this.authentication.finishAffinity();
                    Intent intent = new Intent(this.authentication.getApplicationContext(), MainActivity.class);
                    // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes
                    // MainActivity the root of a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.authentication.startActivity(intent);
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this.authentication, AlertDialog.THEME_HOLO_LIGHT);
                    builder2.setMessage("Sorry!!!The OTP you entered is wrong!!");
                    builder2.setCancelable(false);
                    builder2.setPositiveButton("Close", new OtpVerifyWrongCloseListener(this));
                    builder2.show();
                }
            } else {
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this.authentication, AlertDialog.THEME_HOLO_LIGHT);
                builder3.setMessage("Unable to verify the OTP...Please try again.");
                builder3.setCancelable(false);
                builder3.setPositiveButton("Close", new OtpVerifyFailedCloseListener(this));
                builder3.show();
            }
        } catch (Exception e) {
            // Reached on a JSON error, such as a missing flag, Name or StaffId key, or on a
            // database failure; the dialog is dismissed and no message appears.
            this.progressDialog.dismiss();
        }
    }
}
