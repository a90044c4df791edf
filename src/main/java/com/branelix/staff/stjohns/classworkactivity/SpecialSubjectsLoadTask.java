/*
 * Downloads the staff member's special-class subjects, caches them in
 * Special_Class_Subject_Details and shows them in the homework room's circularList. doInBackground
 * probes the endpoint and returns "404" when no Server header comes back; otherwise it POSTs the
 * staff id and school code and returns the body. onPostExecute shows a close dialog on "404" and
 * stops on an empty body or unparseable JSON. Otherwise it rebuilds the table from the JSON array,
 * then reads the table back into homeworkList and a new ClassActivityAdapter.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.ClassActivityAdapter;
import com.branelix.staff.stjohns.models.RankedEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SpecialSubjectsLoadTask extends AsyncTask<String, String, String> {

    /**
     * Dismissed on each onPostExecute branch before the list is rebuilt.
     */
    ProgressDialog progressDialog;
    final NewHomeWorkRoom room;

    SpecialSubjectsLoadTask(NewHomeWorkRoom newHomeWorkRoom) {
        room = newHomeWorkRoom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(room);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String response = "";
        java.io.BufferedReader bufferedReader = null;
        try {

            java.net.URL url = new java.net.URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?");
            // Probe request: a null or empty Server header is reported as "404" instead of sending
            // the POST.
            java.net.URLConnection connection = url.openConnection();
            String serverHeader = connection.getHeaderField("Server");
            if (serverHeader == null || serverHeader == "") {
                response = "404";
            } else {
                java.net.URL posts_url = new java.net.URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?");
                java.net.URLConnection conn = posts_url.openConnection();
                // A timeout of 0 means the connect waits with no time limit.
                conn.setConnectTimeout(0);
                conn.setDoOutput(true);
                java.io.OutputStreamWriter wr = new java.io.OutputStreamWriter(conn.getOutputStream());
                // Only params[0], the staff id, is read; the school code comes from resources.
                wr.write("&staff_id=" + params[0] + "&schoolcode=" + room.getString(R.string.schoolcode));
                wr.flush();
                bufferedReader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                StringBuilder sbTemp = new StringBuilder();
                for (String line; (line = bufferedReader.readLine()) != null; ) sbTemp.append(line);
                bufferedReader.close();
                response = sbTemp.toString();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception ignored) {
            }
        }
        // Any exception leaves this empty, which onPostExecute treats as nothing to load.
        return response;
    }

    @Override
    protected void onPostExecute(final String serverResponse) {
        super.onPostExecute(serverResponse);
        try {
            if (serverResponse.equals("404")) {
                progressDialog.dismiss();
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(room,ProgressDialog.THEME_HOLO_LIGHT);
                String message = "Internet connectivity is failed...Please check your internet connection.";
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Close", new SpecialSubjectsDialogCancelListener(this));
                alertDialog.show();
                // Returning here skips the list rebuild, so circularList keeps what it showed
                // before.
                return;
            } else if (serverResponse.length() <= 0) {
                progressDialog.dismiss();
                return;
            } else {
                // parsed before the stored subjects are deleted, so an answer that is no list keeps them
                final JSONArray jo = new JSONArray(serverResponse);
                try {
                    room.database.execSQL("delete from Special_Class_Subject_Details");
                    // Sets the AUTOINCREMENT counter to the highest ID left, which is NULL after
                    // the delete emptied the table.
                    room.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Subject_Details) WHERE name='Special_Class_Subject_Details'");
                } catch (Exception ignored) {

                }
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    try {
                        // Ids are read with getInt, so a missing key or a non-numeric id throws
                        // and only that subject is dropped, silently.
                        room.database.execSQL("insert into Special_Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name) values(?,?,?,?,?,?)", new Object[]{obj.getInt("Class_Id"), obj.getString("Class_Name"), obj.getInt("Section_Id"), obj.getString("Section"), obj.getInt("Subject_Id"), obj.getString("Subject_Name")});
                    } catch (Exception ignored) {

                    }

                }
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            // A parse failure also returns before the list is rebuilt.
            return;
        }
        try {
            // A fresh list on each run, so repeated loads don't pile up entries.
            room.homeworkList = new ArrayList<>();
            // Grouping by the three names collapses rows that share them: two "VI"/"A"/"Maths"
            // rows with different ids give one entry, whose ids come from one of those rows. This
            // read runs even when every insert failed, so it lists whatever the table holds.
            final Cursor c = room.database.rawQuery("SELECT class_id,class_name,section_id,section_name,subject_id,subject_name FROM Special_Class_Subject_Details group by class_name,section_name,subject_name", null);
            if (c.moveToFirst()) {
                do {

                    final RankedEntry entry = new RankedEntry(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3), c.getInt(4), c.getString(5));
                    room.homeworkList.add(entry);
                } while (c.moveToNext());
            }
            c.close();
            room.circularList.setHasFixedSize(true);
            room.circularList.setLayoutManager(new LinearLayoutManager(room));
            // A new adapter is attached on each load, replacing the previous one.
            room.adapter = new ClassActivityAdapter(room.homeworkList, room);
            room.circularList.setAdapter(room.adapter);
        } catch (Exception ignored) {

        }
    }
}
