/*
 * Downloads the homework activities for the fragment's class, section, subject and selected day,
 * merges them into the local ClassActivityMaster table and redraws the fragment's list.
 * onPreExecute shows a non-cancelable progress dialog on the main thread. doInBackground posts the
 * request and returns the response body, "404" when the first connection has no Server header, or
 * "" on any exception. onPostExecute, back on the main thread, shows a connectivity alert or
 * inserts new rows and updates PostCount on known ones, then re-runs the fragment's query. All
 * state is read from and written to the HomeworkFragment given to the constructor.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.ActivityStreamAdapter;
import com.branelix.staff.stjohns.models.ActivityItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeworkSyncTask extends AsyncTask {
    @Override
    protected void onPostExecute(Object objectResult) {
        // doInBackground returns a string on every path, so response is never null here.
        String response = (String) objectResult;
        super.onPostExecute(response);
        int i;
        String date;

        try {

            // "404" is the marker returned by doInBackground when the Server header is missing,
            // not an HTTP status read from the response.
            if (response.equals("404")) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new HomeworkErrorDialogCloseListener(this));
                builder.show();
            } else {
                try {
                    // An empty response means doInBackground failed; nothing is merged and the
                    // dialog is dismissed at the end.
                    if (response.length() <= 0) {
                    } else {

                        // A body that is not a JSON array throws to the catch below, which
                        // dismisses the dialog and leaves the table unchanged.
                        JSONArray activityArray = new JSONArray(response);
                        i = 0;
                        while (i < activityArray.length()) {

                            JSONObject jsonObj = activityArray.getJSONObject(i);

                            Cursor cursor1 = null;
                            try {
                                // Whether a server item is already stored is decided by its
                                // Assessment_Id within this class, section and subject; the id is
                                // bound as a parameter.
                                String strSQL1 = "SELECT * FROM ClassActivityMaster where Class_Id=" + fragment.classId + " and section_id=" + fragment.sectionId + " and subject_id=" + fragment.subjectId +
                                        " and activity_id=?";

                                cursor1 = fragment.database.rawQuery(strSQL1, new String[]{jsonObj.getString("Assessment_Id")});
                                int count = cursor1.getCount();
                                cursor1.close();

                                if (count == 0) {

                                    // CreatedDate arrives wrapped as "/Date(n)/"; stripping the
                                    // wrapper leaves the millisecond count, e.g. "/Date(123)/"
                                    // becomes "123". A suffix such as "+0000" would make parseLong
                                    // throw, and the item is then skipped with a toast.
                                    date = jsonObj.getString("CreatedDate").replace("/Date(", "").replace(")/", "");
                                    long time = Long.parseLong(date);
                                    Date createDate = new Date(time);

                                    // hh with a gives a 12-hour clock and an AM/PM marker, and
                                    // this text is what the list query sorts on.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                    String formattedDate = simpleDateFormat.format(createDate);

                                    strSQL1 = "insert into ClassActivityMaster(Activity_Id,Class_Id,Class_Name,Section_Id,Section,Subject_Id,Subject_Name,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_TotalPoints,Activity_Type,MsgType,DownloadUrl,Activity_CreatedTime,Activity_CreatedDate,PostCount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                                    // The 18 values follow the 18 columns in order. Class, section
                                    // and subject come from the fragment rather than the JSON, and
                                    // the created date is the fragment's selectedDate, so the new
                                    // row matches the list query for the day being viewed.
                                    fragment.database.execSQL(strSQL1, new Object[]{
                                            jsonObj.getString("Assessment_Id"),
                                            String.valueOf(fragment.classId),
                                            fragment.className,
                                            String.valueOf(fragment.sectionId),
                                            fragment.sectionName,
                                            String.valueOf(fragment.subjectId),
                                            fragment.subjectName,
                                            jsonObj.getString("Topic_Name"),
                                            jsonObj.getString("Topic_Title"),
                                            jsonObj.getString("Topic_Description"),
                                            jsonObj.getString("LastDate"),
                                            jsonObj.getString("TotalMarks"),
                                            jsonObj.getString("AssessmentType"),
                                            jsonObj.getString("TypeOfMedia"),
                                            jsonObj.getString("DownloadURL"),
                                            formattedDate,
                                            fragment.selectedDate,
                                            jsonObj.getString("PostCount")});
                                } else {
                                    // Known items have only PostCount refreshed; their other
                                    // columns keep the values from the first insert.
                                    strSQL1 = "update ClassActivityMaster set PostCount=? where Class_Id=" + fragment.classId + " and section_id=" + fragment.sectionId + " and subject_id=" + fragment.subjectId + " and activity_id=?";
                                    fragment.database.execSQL(strSQL1, new Object[]{jsonObj.getString("PostCount"), jsonObj.getString("Assessment_Id")});
                                }
                            } catch (Exception ex) {
                                // A missing JSON key or a database error fails only this item; the
                                // loop goes on with the next one.
                                Toast.makeText(fragment.getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            i = i + 1;
                        }
                        try {
                            Cursor cursor = null;
                            fragment.activities.clear();
                            // Same query as the fragment's first load, re-run so that the newly
                            // inserted and updated rows appear.
                            String strSQL1 = "SELECT Activity_Id,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_CreatedTime,Activity_Type,Activity_TotalPoints,PostCount FROM ClassActivityMaster where section_id=" + fragment.sectionId + " and subject_id=" + fragment.subjectId + " and Activity_CreatedDate='" + fragment.selectedDate + "'" + " and Activity_Type='Share' order by Activity_CreatedTime desc";
                            cursor = fragment.database.rawQuery(strSQL1, null);

                            if (cursor.moveToFirst()) {
                                do {
                                    String activityId = cursor.getString(0);
                                    String activityTopic = cursor.getString(1);
                                    String activityTitle = cursor.getString(2);
                                    String activityDescription = cursor.getString(3);
                                    String activityDueDate = cursor.getString(4);
                                    String activityCreatedTime = cursor.getString(5);

                                    String activityType = cursor.getString(6);
                                    String totalPoints = cursor.getString(7);
                                    String postCount = cursor.getString(8);

                                    fragment.activities.add(new ActivityItem(activityId, activityTopic, activityTitle, activityDescription, activityDueDate, activityCreatedTime, activityType, totalPoints, postCount));

                                } while (cursor.moveToNext());
                            }
                            cursor.close();

                            fragment.adapter = new ActivityStreamAdapter(fragment.getActivity(), fragment.activities);
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.setupRecyclerView();
                            fragment.adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                        }


                    }
                } catch (Exception ex) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {
            // the screen is gone with its dialog: dismissing again would throw again
        }
    }

    @Override
    protected void onProgressUpdate(Object[] strings) {
        // The cast requires progress values to be passed as a String array.
        super.onProgressUpdate((String[]) strings);
    }

    @Override
    protected Object doInBackground(Object[] strings) {
        String[] arrayStrings = (String[]) strings;
        String url1 = "https://www.school-portal.example/StaffMobile/Mobile_Staff_Get_AllHomeworkActivity?";
        OutputStreamWriter outputStreamWriter = null;

        BufferedReader bufferedReader = null;
        try {

            // The first connection is used only to test for a Server header; reading the header
            // sends the request, and its body is never read.
            URL URLLink1 = new URL(url1);
            URLConnection urlConnection1 = URLLink1.openConnection();
            // A missing Server header is reported as "404" (no connectivity)
            String server = urlConnection1.getHeaderField("Server");
            // The "" test compares references, so in practice only a null header leads to the
            // "404" result.
            if (server == null || server == "") {
                return "404";
            } else {
                URL url = new URL(url1);

                URLConnection connection = url.openConnection();
                // A timeout of 0 means the connect attempt waits with no limit.
                connection.setConnectTimeout(0);
                // Enabling output turns the HTTP request into a POST.
                connection.setDoOutput(true);

                outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                // The form body starts with "&" and carries the staff id from params[0], the
                // school code string resource, and the fragment's date and ids. The values are
                // concatenated exactly as they stand.
                outputStreamWriter.write("&staff_id=" + arrayStrings[0] + "&schoolcode=" + fragment.getActivity().getString(R.string.schoolcode) + "&date=" + fragment.selectedDate + "&class_id=" + fragment.classId + "&section_id=" + fragment.sectionId + "&subject_id=" + fragment.subjectId);
                outputStreamWriter.flush();

                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();

                String line = null;

                // readLine drops line breaks, so lines are joined with no separator; a JSON body
                // still parses.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                bufferedReader.close();
                return stringBuilder.toString();
            }

        } catch (Exception ex) {
            // Any failure, including a JSON-free error page read error or timeout, turns into "",
            // which onPostExecute treats as nothing to merge.
            return "";
        } finally {
            try {
                // On the "404" path the reader was never created, so this throws and the catch
                // absorbs it.
                bufferedReader.close();
            } catch (Exception ex) {

            }
        }
    }

    ProgressDialog progressDialog;

    HomeworkSyncTask(HomeworkFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is tied to the fragment's activity and cannot be cancelled, so the user waits
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(fragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait processing...");
        progressDialog.show();
    }

    final HomeworkFragment fragment;
}
