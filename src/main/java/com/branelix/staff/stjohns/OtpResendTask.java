/*
 * Background task that asks a server to resend a one-time password to a mobile number and shows
 * the outcome in dialogs. onPreExecute shows a progress dialog that cannot be cancelled.
 * doInBackground probes the endpoint, then POSTs the number and school code and returns the raw
 * response body. onPostExecute picks an alert from that result. The progress dialog field is
 * shared by the two UI-thread callbacks, so onPreExecute has to run first, and the string "404"
 * stands for a failed connectivity probe.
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

import org.json.JSONArray;
import org.json.JSONObject;

class OtpResendTask extends AsyncTask<String, String, String> {
    /**
     * Owning screen, used as the Context for every dialog and for reading the school code
     * resource.
     */
    final OTPAuthentication authentication;
    /**
     * Created in onPreExecute and dismissed from onPostExecute.
     */
    ProgressDialog progressDialog;
    OtpResendTask(OTPAuthentication otpAuthentication) {
        this.authentication = otpAuthentication;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.authentication);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle("OTP SEND");
        this.progressDialog.show();
    }
    @Override
    protected String doInBackground(String... params) {
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            // A missing "Server" header is reported as "404" (no connectivity)
            String headerField = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_OTP_Creation?").openConnection().getHeaderField("Server");
            if (headerField == null || headerField == "") {
                return "404";
            }
            // A second connection is opened because the probe connection is already connected, and
            // output can no longer be enabled on it.
            URLConnection openConnection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_OTP_Creation?").openConnection();
            openConnection.setConnectTimeout(0);
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            // Form body starting with '&': the number is URL-encoded, the school code resource is
            // sent as is, and a fixed Version field is appended.
            outputStreamWriter.write("&mobileno=" + URLEncoder.encode(params[0], "UTF-8") + "&schoolcode=" + this.authentication.getString(R.string.schoolcode) + "&Version=1.0");
            outputStreamWriter.flush();
            // Reading the input stream sends the request and waits for the reply; the lines are
            // joined with no separator between them.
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
            result = builder.toString();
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
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (result.equals("404")) {
                this.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.authentication,AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new OtpResendCancelListener(this));
                builder.show();
            } else if (result.length() > 0) {
                JSONArray jSONArray = new JSONArray(result);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    AlertDialog.Builder builder2;
                    if (jSONObject.getString("flag").equals("1")) {
                        this.progressDialog.dismiss();
                        builder2 = new AlertDialog.Builder(this.authentication,AlertDialog.THEME_HOLO_LIGHT);
                        builder2.setMessage("Successfully Resent!!");
                        builder2.setCancelable(false);
                        builder2.setPositiveButton("Close", new OtpResendCloseListener(this));
                        builder2.show();
                    } else {
                        this.progressDialog.dismiss();
                        builder2 = new AlertDialog.Builder(this.authentication,AlertDialog.THEME_HOLO_LIGHT);
                        builder2.setMessage("Sorry!!!Your mobile number is not registered!!");
                        builder2.setCancelable(false);
                        builder2.setPositiveButton("Close", new OtpResendDismissListener(this));
                        builder2.show();
                    }
                }
            } else {
                // An empty result means the request threw, and only the progress dialog is closed,
                // with no message.
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // A body that is not a JSON array, or an element without "flag", ends here silently.
            this.progressDialog.dismiss();
        }
    }
}
