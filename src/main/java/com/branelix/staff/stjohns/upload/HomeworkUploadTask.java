/*
 * Runs one upload in AsyncTask order. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground writes the multipart body through the static UploadTask helpers and returns the
 * server's answer as text. onPostExecute dismisses the dialog and chooses one of three messages
 * from that text: "404" means no connection, UploadTask.isSuccess decides success, and anything
 * else is reported as a failed post.
 */
package com.branelix.staff.stjohns.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts a homework note, assignment or question with its attachments as multipart/form-data:
 * each selected local file as a "file" part, each link as a "link" part. Arguments: "", staff id,
 * class id, section id, subject id, activity id, topic, title, description, activity type, media
 * type, last date, total marks. On success the stored file URLs go into the local activity's
 * DownloadUrl and the screen returns to the classwork of the same class.
 */
public class HomeworkUploadTask extends AsyncTask<String, String, String> {
    final Activity activity;
    final String classValue;
    /**
     * Each entry is either a local file path or link text, and the list is read during
     * doInBackground.
     */
    final ArrayList<String> selectedFiles;
    ProgressDialog progressDialog;

    public HomeworkUploadTask(Activity activity, String classValue, ArrayList<String> selectedFiles) {
        this.activity = activity;
        this.classValue = classValue;
        this.selectedFiles = selectedFiles;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try {
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Upload_HomeworkActivity");
            // The current time in milliseconds makes the boundary differ between uploads. The same
            // string opens every part and, with two trailing dashes, closes the body.
            String boundary = "----StaffUpload" + System.currentTimeMillis();
            HttpURLConnection conn = UploadTask.openMultipart(url, boundary);
            if (conn == null) {
                // A null connection is reported with the same "404" text that onPostExecute turns
                // into the connectivity message.
                return "404";
            }
            OutputStream out = conn.getOutputStream();
            String[] names = {"", "staff_id", "class_id", "section_id", "subject_id", "activity_id", "topic", "title", "description", "activity_type", "media_type", "last_date", "total_marks"};
            // The loop starts at 1, so params[0] is never sent, and params[i] goes out under
            // names[i], so params needs at least 13 entries. Example: params[1] is sent as
            // staff_id and params[12] as total_marks.
            for (int i = 1; i < names.length; i++) {
                UploadTask.writeText(out, boundary, names[i], params[i]);
            }
            UploadTask.writeText(out, boundary, "schoolcode", activity.getString(R.string.schoolcode));
            for (String entry : selectedFiles) {
                // A path naming an existing regular file is sent as a file part; anything else,
                // including a path to a missing file, is sent as text under "link".
                if (new File(entry).isFile()) {
                    UploadTask.writeFile(out, boundary, "file", new File(entry));
                } else {
                    UploadTask.writeText(out, boundary, "link", entry);
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            result = UploadTask.readAnswer(conn);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        if (result.equals("404")) {
            builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
            builder.setPositiveButton("Close", null);
        } else if (UploadTask.isSuccess(result)) {
            try {
                // The answer must be a JSON array whose first object holds DownloadURL and
                // Activity_Id. A parse or database failure is ignored, so the success message is
                // still shown.
                JSONObject answer = new JSONArray(result).getJSONObject(0);
                SQLiteDatabase database = activity.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
                database.execSQL("update ClassActivityMaster set DownloadUrl=? where Activity_Id=?", new Object[]{answer.getString("DownloadURL"), answer.getString("Activity_Id")});
            } catch (Exception e) {
            }
            builder.setMessage("Successfully Posted!!");
            // Only the success dialog's Close button navigates: it finishes this screen and opens
            // ShowClassworkActivity for the same classValue, with animations off. The other Close
            // buttons only dismiss the dialog and leave this screen open.
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    Intent intent = new Intent(activity.getApplicationContext(), ShowClassworkActivity.class);
                    intent.putExtra("classValue", classValue);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            });
        } else {
            builder.setMessage("Posting failed...Please try again.");
            builder.setPositiveButton("Close", null);
        }
        builder.show();
    }
}
