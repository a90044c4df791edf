/*
 * Downloads one staff member's message history and lists it on the History screen, using the
 * TableHistoryMasterNew table as an intermediate store. onPreExecute blocks the screen with a
 * progress dialog, and doInBackground posts the staff ID and school code and returns the raw
 * response. onPostExecute replaces the table with the parsed rows, reads the table back into
 * historyList and binds a HistoryAdapter to the RecyclerView. execute must receive a String array
 * whose first element is the staff ID.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryLoadTask extends AsyncTask {
    final HistoryActivity activity;
    ProgressDialog progressDialog;
    HistoryLoadTask(HistoryActivity act) { this.activity = act; }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog= new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // This cast sits outside the try, so an argument that is not a String[] fails the
        // background task instead of returning an empty result.
        String[] p_url = (String[]) params;
        String data = "";
        URLConnection connection = null;
        BufferedReader reader = null;
        String apiUrl = "https://www.schoolportal.example/StaffMobile/Mobile_Staff_Get_History?";


        try {
            // Same reachability probe as the About Us load: a missing Server header returns "404"
            // before anything is posted.
            URLConnection urlConnection = new URL(apiUrl).openConnection();
            String serverHeader = urlConnection.getHeaderField("Server");
            if (serverHeader == null || serverHeader == "") {
                data = "404";
                return data;
            }

            URL url1 = new URL(apiUrl);
            connection = url1.openConnection();
            connection.setConnectTimeout(0);
            connection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            String entityId = activity.getString(R.string.schoolcode);
            // For staff ID 42 the body is "&staff_id=42&schoolcode=" followed by the school code
            // string resource.
            String d_data = "&staff_id=" + p_url[0] + "&schoolcode=" + entityId;
            wr.write(d_data);
            wr.flush();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;

// Read Server Response
            while ((line = reader.readLine()) != null) {
// Append server response in string
                sb.append(line);
            }

// Append Server Response To Content String
            data = sb.toString();
        } catch (Exception ex) {

            // Any network or read failure returns the empty string, which skips the whole refresh.
            data = "";
        } finally {
            try {

                reader.close();
            } catch (Exception ex) {

            }
        }

        return data;
    }

    @Override
    protected void onPostExecute(Object result) {
        String _text = (String) result;
        super.onPostExecute(_text);

        String sCurrentDate = "";

        try {
            if (_text.equals("404")){
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                // Set a message for alert dialog
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                // On click listener for dialog buttons
                DialogInterface.OnClickListener dialogClickListener = new SimpleDialogCancelListener(this);
                builder.setPositiveButton("Close", dialogClickListener);
                // Finally, display the alert dialog
                builder.show();
            }
            else {
                // With an empty response the table, historyList and adapter stay untouched, and no
                // "No History." prompt appears.
                if (_text.length() > 0) {
                    try {
                        // Old rows go first, so invalid JSON leaves the table empty. Errors from
                        // the delete or the sequence reset are ignored.
                        this.activity.database.execSQL("delete from TableHistoryMasterNew");
                        this.activity.database.execSQL("UPDATE sqlite_sequence SET seq = " +
                                "(SELECT MAX(ID) FROM TableHistoryMasterNew) WHERE name='TableHistoryMasterNew'");
                    }
                    catch (Exception ex){

                    }

                    JSONArray array = new JSONArray(_text);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObject = array.getJSONObject(i);
                        // A 12-hour clock with an AM/PM marker, formatted in the device's default
                        // time zone.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");


                        try {
                            // ReceivedTime comes wrapped as /Date(millis)/. Stripping both ends
                            // leaves epoch milliseconds; for example, "/Date(86400000)/" becomes
                            // 86400000, one day after the epoch.
                            long timestamp = Long.parseLong(jObject.getString("ReceivedTime").replace("/Date(", "").replace(")/", ""));
                            Date date = new Date(timestamp);
                            sCurrentDate = df.format(date);
                            this.activity.database.execSQL("insert into TableHistoryMasterNew(MsgType,MsgDate,MsgTo,DownloadUrl,Description) values(?,?,?,?,?)",
                                    new Object[]{jObject.getString("MsgType"), sCurrentDate, jObject.getString("ClassName"), jObject.getString("DownloadUrl"),
                                            jObject.getString("Description")});
                        }
                        catch (Exception ex){
                            // A bad timestamp or a missing key skips only that element and shows
                            // the exception message as a short toast. The loop continues.
                            Toast toast=Toast.makeText(this.activity, ex.getMessage(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    Cursor cursor = null;
                    try {
                        // The list is rebuilt from the table rather than from the JSON, so only
                        // rows that were inserted appear.
                        cursor = this.activity.database.rawQuery("SELECT MsgType,MsgDate,MsgTo,DownloadUrl,Description FROM TableHistoryMasterNew", null);

                        if (cursor.moveToFirst()) {
                            do {
                                com.branelix.staff.stjohns.models.HistoryEntry todo = new com.branelix.staff.stjohns.models.HistoryEntry(
                                        cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

                                // Entries are appended and historyList is not cleared here, so any
                                // entries it already holds stay ahead of the new ones.
                                this.activity.historyList.add(todo);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        if (this.activity.historyList.size() > 0) {
                            this.activity.recyclerAdapter = new com.branelix.staff.stjohns.adapters.HistoryAdapter(activity, this.activity.historyList);
                            this.activity.recyclerView.setAdapter(this.activity.recyclerAdapter);
                            this.activity.configureRecyclerView();
                            this.activity.recyclerAdapter.notifyDataSetChanged();
                        } else {

                            // When no rows were read, a cancelable dialog reports No History, and
                            // its OK button goes back through BackPressDialogListener.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                            // Set a title for alert dialog
                            builder.setTitle(this.activity.getString(R.string.app_name));
                            // Set a message for alert dialog
                            builder.setMessage("No History.");
                            builder.setCancelable(true);
                            // On click listener for dialog buttons
                            DialogInterface.OnClickListener dialogClickListener = new BackPressDialogListener(this);

                            // Set the alert dialog positive/yes button
                            builder.setPositiveButton("OK", dialogClickListener);
                            // Finally, display the alert dialog
                            builder.show();


                        }
                    } catch (Exception aex) {

                    }
                }
                // Also reached when reading rows failed, since that error is swallowed above.
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }

    }

}
