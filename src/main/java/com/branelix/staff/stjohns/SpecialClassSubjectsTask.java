/*
 * Downloads the staff member's special-class subjects and replaces the local
 * Special_Class_Subject_Details table with them. onPreExecute shows a blocking dialog.
 * doInBackground checks that the server answers, posts the staff id and school code, and returns
 * the response text, or the marker "404" when no Server header came back. onPostExecute either
 * shows a connectivity alert or clears the table and inserts one row per JSON object, and then
 * closes the dialog. The constructor must receive the VoiceActivity that supplies the database and
 * school code.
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

import org.json.JSONArray;
import org.json.JSONObject;

class SpecialClassSubjectsTask extends AsyncTask<String, Void, String>
{

    final VoiceActivity activity;
    /**
     * Created in onPreExecute and dismissed on each path of onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * params[0] must be the staff id. The result is the raw response, "404" when the probe gets no
     * Server header, or an empty string if any exception occurs.
     */
    protected String doInBackground(String... params)
    {
        BufferedReader reader = null;

        String server;
        String data;
        String jsondata = "";
        try {


            URL urlObj = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?");

            // A first connection serves only as a reachability probe; a missing Server header is
            // treated like a failed connection.
            server = urlObj.openConnection().getHeaderField("Server");
            if (server != null && server != "") {
                URLConnection conn = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?").openConnection();
                // A timeout of 0 means an infinite timeout, so a slow server keeps the task
                // waiting instead of failing.
                conn.setConnectTimeout(0);
                // Enabling output makes this request a POST whose body is the form data written
                // below.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // The body starts with "&" and carries staff_id and schoolcode; for example, staff
                // id 42 gives "&staff_id=42&schoolcode=" followed by the school code resource.
                data = (new StringBuilder()).append("&staff_id=").append(params[0]).append("&schoolcode=").append(activity.getString(R.string.schoolcode)).toString();
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));


                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                reader.close();
                jsondata = sb.toString();

            } else {
                jsondata = "404";
            }

        } catch (Exception exception1) {

        } finally {
            try {
                reader.close();
            } catch (Exception exception) {
            }
        }
        return jsondata;
    }




    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        try {
            // "404" is the probe-failure marker from doInBackground, not an HTTP status read from
            // the response.
            if (result.equals("404")) {
                progressDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                dialog.setMessage("Internet connectivity is failed...Please check your internet connection.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("Close", new SpecialClassSubjectsCloseListener(this));
                dialog.show();
            } else {


                // An empty result, from an exception or an empty body, leaves the stored subjects
                // untouched and only closes the dialog.
                if (result.length() > 0) {
                    JSONArray parentObj;

                    try {
                        // The old rows are deleted before parsing, so a response that is not valid
                        // JSON still leaves the table empty.
                        activity.database.execSQL("delete from Special_Class_Subject_Details");
                        // After the delete, MAX(ID) is NULL, so the autoincrement counter is reset
                        // and new rows are numbered from the start again.
                        activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Subject_Details) WHERE name='Special_Class_Subject_Details'");

                    } catch (Exception e) {
                    }
                    parentObj = new JSONArray(result);





                    // Each array element becomes one row. For example, "[{...},{...}]" inserts two
                    // rows, one for each object, in array order.
                    for (int k = 0; k < parentObj.length(); k++) {


                        JSONObject jObj = parentObj.getJSONObject(k);


                        try {

                            // The six values are bound as arguments; an object missing any of the
                            // keys throws, is caught, and only that row is skipped.
                            activity.database.execSQL("insert into Special_Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name) " +
                                    "values(?,?,?,?,?,?)",
                                    new Object[]{
                                    jObj.getInt("Class_Id"), jObj.getString("Class_Name"),
                                    jObj.getInt("Section_Id"), jObj.getString("Section"),
                                    jObj.getInt("Subject_Id"), jObj.getString("Subject_Name")});

                        } catch (Exception e2) {

                        }


                    }

                }

                progressDialog.dismiss();
            }
        } catch (Exception e) {

            // A JSON parse failure or any other error still closes the dialog, so the screen is
            // not left blocked.
            progressDialog.dismiss();
        }


    }

    SpecialClassSubjectsTask(VoiceActivity voiceActivity)
    {
        activity = voiceActivity;

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // The dialog is non-cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


}
