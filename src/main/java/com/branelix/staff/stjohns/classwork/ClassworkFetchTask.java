/*
 * Pulls a class's homework activities for one date from the school portal in the background. It
 * stores any activity not already held in the local ClassActivityMaster table, then reloads the
 * fragment's list from that table. onPreExecute shows a blocking progress dialog, doInBackground
 * probes the server and posts the form, and onPostExecute parses the JSON, inserts rows, rebuilds
 * the adapter and dismisses the dialog. The task reads the fragment's class, section, subject and
 * activityDate fields and writes its activities, adapter and database rows, so those fields must
 * be set before execute is called.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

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

class ClassworkFetchTask extends AsyncTask<String, Object, String> {

    /**
     * Created in onPreExecute and dismissed on each way out of onPostExecute: the 404 branch, the
     * parse-failure branch and the final block.
     */
    ProgressDialog progressDialog;
    final ClassworkFragment fragment;

    ClassworkFetchTask(ClassworkFragment param) {
        fragment = param;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The fragment must still be attached here because getActivity supplies the dialog's
        // context; setCancelable(false) makes the user wait until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(fragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait processing...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {

        BufferedReader reader = null;
        String response = "";

        try {
            // A missing Server header is treated as no connectivity
            URLConnection serverTest = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Get_AllHomeworkActivity?").openConnection();
            // Reading a header makes the probe connect; if the connect throws, the catch below
            // leaves response as the empty string rather than "404".
            String test = serverTest.getHeaderField("Server");

            if (test == null || test == "") {
                // onPostExecute checks for this sentinel and shows the connectivity alert instead
                // of parsing JSON.
                response = "404";
            } else {
                URL urlAct = new URL("https://www.school-portal.example/StaffMobile/Mobile_Staff_Get_AllHomeworkActivity?");

                URLConnection connectionAct = urlAct.openConnection();
                // A connect timeout of zero means the connect waits with no limit.
                connectionAct.setConnectTimeout(0);
                // setDoOutput turns the request into a POST, so the form fields below go in the
                // body.
                connectionAct.setDoOutput(true);

                OutputStreamWriter wrAct = new OutputStreamWriter(connectionAct.getOutputStream());
                // params[0] is the staff id the caller passes to execute, and the rest comes from
                // the fragment, giving a body like
                // &staff_id=12&schoolcode=...&date=...&class_id=3&section_id=7&subject_id=9.
                String param = "&staff_id=" + params[0] + "&schoolcode=" + fragment.getActivity().getString(R.string.schoolcode) + "&date=" + fragment.activityDate + "&class_id=" + fragment.classId + "&section_id=" + fragment.sectionId + "&subject_id=" + fragment.subjectId;
                wrAct.write(param);
                wrAct.flush();

                reader = new BufferedReader(new InputStreamReader(connectionAct.getInputStream()));
                String lineAct;
                StringBuilder sbAct = new StringBuilder();
                // Lines are joined without separators, so the response becomes one string that is
                // handed whole to JSONArray.
                while ((lineAct = reader.readLine()) != null)
                    sbAct.append(lineAct);
                reader.close();

                response = sbAct.toString();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }

        // Returns the JSON text, "404" when the probe saw no Server header, or "" when any step
        // threw.
        return response;
    }

    @Override
    protected void onProgressUpdate(Object[] args) {
        super.onProgressUpdate((String[]) args);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {

            // result is never null here because doInBackground starts from the empty string.
            if (result.equals("404")) {
                progressDialog.dismiss();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                alertDialog.setMessage("Internet connectivity is failed...Please check your internet connection.");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Close", new ClassworkErrorDialogCloseListener(this));
                alertDialog.show();
                // Returning early skips the JSON and list steps below for the sentinel.
                return;
            }

            // An empty result means the fetch failed, so no rows are written and the list reload
            // further down is skipped too.
            if (result.length() > 0) {
                JSONArray jsonResp = new JSONArray(result);

                for (int i = 0; i < jsonResp.length(); i++) {
                    JSONObject jso = jsonResp.getJSONObject(i);

                    // Each item has its own try, so a record that is missing a key or has a bad
                    // date is skipped and the loop moves on.
                    try {
                        String sqlStatus = "SELECT * FROM ClassActivityMaster where Class_Id=" + fragment.classId + " and section_id=" + fragment.sectionId + " and subject_id=" + fragment.subjectId + " and activity_id=?";

                        // Only Assessment_Id is bound as a parameter; the class, section and
                        // subject ids are ints from the fragment and are inlined.
                        Cursor cStatus = fragment.database.rawQuery(sqlStatus, new String[]{jso.getString("Assessment_Id")});
                        int dataC = cStatus.getCount();
                        cStatus.close();

                        // Inserts only when no row with this activity id exists for the class,
                        // section and subject, so fetching the same date again adds no duplicates.
                        if (dataC == 0) {
                            // CreatedDate arrives as "/Date(<milliseconds>)/"
                            long time = Long.parseLong(jso.getString("CreatedDate").replace("/Date(", "").replace(")/", ""));
                            Date date = new Date(time);

                            // The column order must match the bound values below: activity id,
                            // class name, section name and subject name, then the topic fields,
                            // and last the formatted created time, activityDate and PostCount.
                            String insStatus = "insert into ClassActivityMaster(Activity_Id,Class_Id,Class_Name,Section_Id,Section,Subject_Id,Subject_Name,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_TotalPoints,Activity_Type,MsgType,DownloadUrl,Activity_CreatedTime,Activity_CreatedDate,PostCount) values(?," + fragment.classId + ",?," + fragment.sectionId + ",?," + fragment.subjectId + ",?,?,?,?,?,?,?,?,?,?,?,?)";
                            // Activity_CreatedDate stores the fragment's dd-MM-yyyy activityDate,
                            // the value the reload query matches on; Activity_CreatedTime uses a
                            // 12-hour clock with an AM/PM marker.
                            fragment.database.execSQL(insStatus, new Object[]{jso.getString("Assessment_Id"), fragment.className, fragment.sectionName, fragment.subjectName, jso.getString("Topic_Name"), jso.getString("Topic_Title"), jso.getString("Topic_Description"), jso.getString("LastDate"), jso.getString("TotalMarks"), jso.getString("AssessmentType"), jso.getString("TypeOfMedia"), jso.getString("DownloadURL"), new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(date), fragment.activityDate, jso.getString("PostCount")});
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // When the response is not a valid JSON array, the dialog is dismissed and the list is
            // left as it was.
            progressDialog.dismiss();
            return;
        }

        // The list is rebuilt from the table rather than from the JSON, so it also shows rows
        // stored by earlier fetches for the same date.
        if (result.length() > 0) {
            try {
                fragment.activities.clear();
                // Must stay identical to the query in ClassworkFragment.onCreateView so both paths
                // show the same list; Share-type activities are left out.
                String sqlActStream = "SELECT Activity_Id,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_CreatedTime,Activity_Type,Activity_TotalPoints,PostCount FROM ClassActivityMaster where section_id=" + fragment.sectionId + " and subject_id=" + fragment.subjectId + " and Activity_Type<>'Share' and Activity_CreatedDate='" + fragment.activityDate + "' order by Activity_CreatedTime desc";
                Cursor c12 = fragment.database.rawQuery(sqlActStream, null);
                if (c12.moveToFirst()) {
                    do {
                        // Column indexes follow the SELECT order.
                        ActivityItem member = new ActivityItem(c12.getString(0), c12.getString(1), c12.getString(2), c12.getString(3), c12.getString(4), c12.getString(5), c12.getString(6), c12.getString(7), c12.getString(8));
                        fragment.activities.add(member);
                    } while (c12.moveToNext());
                }

                c12.close();

                // A new adapter is set on each reload, and setupRecyclerView then reapplies the
                // layout manager.
                fragment.adapter = new ActivityStreamAdapter(fragment.getActivity(), fragment.activities);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.setupRecyclerView();
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }

        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // the screen is gone with its dialog: dismissing again would throw again
        }
    }
}
