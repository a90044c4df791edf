/*
 * Downloads the staff photo as Base64 text, caches it in the StudentPic preference and shows it in
 * the activity's profile image. doInBackground probes the endpoint and returns "404" when there is
 * no Server header; otherwise it posts staff id and school code on a fresh connection and returns
 * the body. onPostExecute dismisses the progress dialog first and alerts on "404". It ignores
 * replies of 100 characters or fewer, and otherwise stores, decodes and displays the image.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

class StaffPhotoTask extends AsyncTask<String, String, String> {

    final MainActivity activity;
    ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... params) {
        URL url;
        String responseMessage = "";
        String s = "";
        BufferedReader reader = null;
        try {
            url = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Get_Photo?");
            URLConnection conn = url.openConnection();
            // A missing Server header is treated as no connectivity
            String str = conn.getHeaderField("Server");
            if (str != null && str != "") {
            } else {
                responseMessage = "404";
                return responseMessage;
            }

            // Reopened because setDoOutput cannot be called on the probe connection once it has
            // connected.
            url = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Get_Photo?");
            conn = url.openConnection();
            conn.setDoOutput(true);

            // Post the request:
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            // params[0] must be the staff id; with id 42 the body is "&staff_id=42&schoolcode="
            // plus the activity's schoolcode string.
            out.write("&staff_id=" + params[0] + "&schoolcode=" + activity.getString(R.string.schoolcode));
            out.flush();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            // Any failure leaves "", which the length check in onPostExecute drops.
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
            progressDialog.dismiss();
            if (result.equals("404")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, ProgressDialog.THEME_HOLO_LIGHT);
                alert.setMessage("Internet connectivity is failed...Please check your internet connection.");
                alert.setCancelable(false);
                alert.setPositiveButton("Close", new PhotoErrorCloseListener(this));
                alert.show();
                return;
            }
            // Short replies such as "" or a brief error text are not treated as an image, and no
            // message is shown.
            if (result.length() <= 100) {
                return;
            }
        } catch (Exception error) {
            progressDialog.dismiss();
            return;
        }
        try {
            try {
                // Cached before decoding, so a reply that later fails to decode is still stored.
                SharedPreferences.Editor editor = activity.getSharedPreferences("StudentPic", 0).edit();
                editor.putString("StudentPic", result);
                editor.commit();
            } catch (Exception e) {
            }
            // Invalid Base64 throws IllegalArgumentException, which is caught below and leaves the
            // image unchanged. Valid Base64 that is not an image makes decodeByteArray return
            // null.
            activity.photoBytes = Base64.decode(result, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(activity.photoBytes, 0, activity.photoBytes.length);
            activity.profilePic.setImageBitmap(decodedByte);
        } catch (Exception e) {
        }
    }

    StaffPhotoTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait While Showing Staff Photo...");
        progressDialog.show();

    }
}
