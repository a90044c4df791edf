package com.branelix.staff.stjohns.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.MainActivity;
import com.branelix.staff.stjohns.R;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asks the server for the latest app version (arguments: staff id, current version name) and
 * offers the update when it differs from the installed one. Failures stay silent.
 */
public class VersionCheckTask extends AsyncTask<String, String, String> {
    final MainActivity activity;
    String currentVersion;

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        currentVersion = params[1];
        try {
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Version_Check?");
            String server = url.openConnection().getHeaderField("Server");
            if (server == null || server.equals("")) {
                return "404";
            }
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(0);
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write("&staff_id=" + params[0] + "&version=" + params[1] + "&schoolcode=" + activity.getString(R.string.schoolcode));
            wr.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            String latest = new JSONArray(result).getJSONObject(0).getString("Version");
            if (!latest.equals(currentVersion)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("A new version (" + latest + ") is available. Please update the app.");
                builder.setCancelable(false);
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                });
                builder.setNegativeButton("Later", null);
                builder.show();
            }
        } catch (Exception e) {
        }
    }
}
