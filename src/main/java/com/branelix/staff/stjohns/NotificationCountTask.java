/*
 * Gets a school's total notification count from the notification service and saves it in the
 * TotalNotifications preference. The badge shows that total minus the local TableEventTextMessage
 * row count. doInBackground posts the school code and returns the reply body, or the exception
 * message on failure. onPostExecute dismisses the progress dialog first, then reads
 * TotalNotification from the first object of a JSON array. A zero total sets the preference and
 * badge to 0 and shows a retry toast.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class NotificationCountTask extends AsyncTask<String, String, String> {

    /**
     * The owning screen, which supplies the database, the badge and the count fields that this
     * task writes.
     */
    final MainActivity activity;
    ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... params) {
        URL url;
        String responseMessage = "";
        String s = "";
        BufferedReader reader = null;

        String urlstring = "https://mobileapi.school-api.example/PortalApps/ParentApp.asmx/ParentAppNotificationBatch?";
        try {
            url = new URL(urlstring);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);

            // Post the request:
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            // params[0] is the school code, sent as a form body with a leading '&'.
            out.write("&SchoolCode=" + params[0]);
            out.flush();


            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            responseMessage = sb.toString();
        } catch (Exception ex) {
            // The exception message may be null, which onPostExecute catches. A non-null message
            // fails JSON parsing and is swallowed below, leaving the badge unchanged.
            responseMessage = ex.getMessage();
        } finally {
            try {
                // reader is still null if the request failed before the reply was opened; that
                // exception is ignored.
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
            // Dismissed before any check, so the dialog closes whatever the result.
            progressDialog.dismiss();
            if (result == null || result.length() <= 0) {
                Toast.makeText(activity.getApplicationContext(), "Please try again!!", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception error) {
            progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), "Please try again!!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            JSONArray jSONArray = new JSONArray(result);
            // Only the first array element is read; an empty array throws and is swallowed.
            JSONObject jObject = jSONArray.getJSONObject(0);
            // The count is compared as text, so a numeric JSON value is read through getString.
            if (jObject.getString("TotalNotification").toString().equals("0") == false) {
                String totalNotification = jObject.getString("TotalNotification").toString();
                try {
                    // Mode 0 is private; commit writes synchronously on the UI thread.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("TotalNotifications", 0).edit();
                    editor.putString("TotalNotifications", totalNotification);
                    editor.commit();
                } catch (Exception e) {
                }
                Cursor cursorEvent = activity.database.rawQuery("SELECT * FROM TableEventTextMessage", null);
                // Both branches set eventCount to the row count, which is zero when the table is
                // empty.
                if (cursorEvent.getCount() >= 1) {
                    activity.eventCount = cursorEvent.getCount();
                } else {
                    activity.eventCount = 0;
                }
                cursorEvent.close();

                String message = jObject.getString("TotalNotification").toString();
                // Example: a total of "12" with 5 event rows shows 7. More event rows than the
                // total give a negative value, and non-numeric text throws after the preference is
                // already saved.
                if (message.length() > 0)
                    activity.unreadCount = Integer.parseInt(message) - activity.eventCount;
                else
                    activity.unreadCount = 0;
                activity.notificationBadge.setBadgeValue(activity.unreadCount);
                activity.notificationBadge.setBadgeOvalAfterFirst(true);
                activity.notificationBadge.setBadgeTextSize(16.0f);
                activity.notificationBadge.setMaxBadgeValue(999);
                activity.notificationBadge.setBadgeBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle));
                activity.notificationBadge.setShowCounter(true);

            } else if (jObject.getString("TotalNotification").toString().equals("0")) {

                try {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("TotalNotifications", 0).edit();
                    editor.putString("TotalNotifications", "0");
                    editor.commit();
                } catch (Exception e) {
                }
                activity.notificationBadge.setBadgeValue(0);
                activity.notificationBadge.setBadgeOvalAfterFirst(true);
                activity.notificationBadge.setBadgeTextSize(16.0f);
                activity.notificationBadge.setMaxBadgeValue(999);
                activity.notificationBadge.setBadgeBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle));
                activity.notificationBadge.setShowCounter(true);

                Toast.makeText(activity.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    NotificationCountTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

    }
}
