/*
 * Background task that fetches a staff member's time table for one date from the school portal and
 * replaces both the local timetable table and the activity's period list with it. onPreExecute
 * shows a blocking progress dialog. doInBackground first probes the endpoint for a Server header,
 * then posts the staff id, date and school code. onPostExecute parses the JSON array, fills the
 * list and its adapter, and dismisses the progress dialog on every path. The task must be executed
 * with the staff id and then the date as its two string parameters.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.adapters.TimeTableAdapter;
import com.branelix.staff.stjohns.models.TimeTableItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class TimeTableFetchTask extends AsyncTask {

    /**
     * Created in onPreExecute and dismissed in onPostExecute; it is null until execute runs.
     */
    ProgressDialog progressDialog;
    final StaffTimeTableNew activity;
    TimeTableFetchTask(StaffTimeTableNew activity) {
        this.activity=activity;    }

@Override
protected Object doInBackground(Object[] arg0) {
        // The arguments arrive as Object[] because the task is raw; copying them into String[]
        // throws if any argument is not a String.
        String[] params=java.util.Arrays.copyOf(arg0, arg0.length, String[].class);
        String result="";
        BufferedReader reader=null;
        try {
        URL url1 = new URL("https://www.schoolportal.example/StaffMobile/Mobile_Staff_getStaffTimeTableByDate?");
        // A missing Server header on the probe connection is treated as no connectivity and
        // reported as the string "404", which onPostExecute turns into the failure alert.
        String Server = url1.openConnection().getHeaderField("Server");
        if(Server==null || Server==""){
        result="404";
        }else{

        URL url = new URL("https://www.schoolportal.example/StaffMobile/Mobile_Staff_getStaffTimeTableByDate?");
        URLConnection conn = url.openConnection();
        // A connect timeout of zero means the connection waits with no time limit.
        conn.setConnectTimeout(0);
        conn.setDoOutput(true);


        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        // The parameters are sent as a form-style body, with params[0] as the staff id and
        // params[1] as the date.
        wr.write("&staff_id="+params[0]+"&date="+params[1]+"&schoolcode="+activity.getString(R.string.schoolcode));
        wr.flush();
        // open the stream and put it into BufferedReader
        reader =
        new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line = null;

        // The lines are joined with no newline between them, giving one string for JSONArray to
        // parse.
        while ((line = reader.readLine()) != null) // Read line by line
        {

        sb.append(line);
        }

        reader.close();
        result=sb.toString();
        }
        } catch (Exception e) {
        } finally {
        try {
        reader.close();
        } catch (Exception ex) {
        }
        }
        // Any exception before the body is read leaves result as an empty string, which
        // onPostExecute treats as a silent failure.
        return result;
        }

@Override
protected void onPostExecute(Object result1) {

        String result=(String) result1;
        super.onPostExecute(result);
        try {

        // The "404" marker from doInBackground brings up an alert that cannot be dismissed except
        // by its Close button, which only cancels it.
        if(result.equals("404")){
        progressDialog.dismiss();

        AlertDialog.Builder taskDiag = new AlertDialog.Builder(activity , android.app.AlertDialog.THEME_HOLO_LIGHT);
        taskDiag.setMessage("Internet connectivity is failed...Please check your internet connection.");
        taskDiag.setCancelable(false);
        taskDiag.setPositiveButton("Close", new CancelTimeTableDialogListener(this));
        taskDiag.show();
        }else if(result.length()>0){
        // The old periods and stored rows are cleared before parsing, so a body that is not a
        // valid JSON array leaves both the list and the table empty.
        activity.periods.clear();
        try{
        activity.database.execSQL("delete from TableTimetableMasterNewUpdate");
        // Points the table's autoincrement counter at its highest remaining ID, so new rows are
        // numbered from there.
        activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM TableTimetableMasterNewUpdate) WHERE name='TableTimetableMasterNewUpdate'");
        }catch(Exception e){}
        JSONArray an=new JSONArray(result);
        for(int i=0;i<an.length();i++){
        JSONObject obj=an.getJSONObject(i);
        // Each entry is handled in its own try block, so an entry missing a field is skipped while
        // the rest still load.
        try{
        // Period numbers become codes with a P prefix, so period_no 3 gives "P3"; the same code
        // goes into the table row and the list item.
        String periodCode="P"+String.valueOf(obj.getInt("period_no"));
        activity.database.execSQL("insert into TableTimetableMasterNewUpdate(Name,URL,PeriodNo,PeriodTime) values(?,?,?,?)",
                new Object[]{obj.getString("Name"),obj.getString("Activity_URL"),periodCode,obj.getString("Period_Time")});
        // Items take their date from the static StaffTimeTableNew.currentDate, not from the task
        // parameters.
        activity.periods.add(new TimeTableItem(obj.getString("Name"),periodCode,obj.getString("Activity_URL"),obj.getString("Period_Time"),StaffTimeTableNew.currentDate));


        }catch(Exception t){}
        }

        progressDialog.dismiss();
        // When no periods remain after parsing, which includes an empty array, the code shows a
        // "no classes" alert and clears the list's adapter.
        if(activity.periods.size()==0){
        AlertDialog.Builder taskDiag = new AlertDialog.Builder(activity , android.app.AlertDialog.THEME_HOLO_LIGHT);
        taskDiag.setMessage("Today you have no classes");
        taskDiag.setCancelable(false);
        taskDiag.setPositiveButton("Close",  new DismissTimeTableDialogListener(this));
        taskDiag.show();
        activity.timetableList.setAdapter(null);
        }else{
        TimeTableAdapter adapter=new TimeTableAdapter(activity.periods,activity);
        activity.timetableList.setAdapter(adapter);
        }
        // Runs after either branch, once the adapter has been set or cleared.
        activity.fitListHeight();
        }else{
        // An empty result, which follows any failure in doInBackground, only closes the progress
        // dialog.
        progressDialog.dismiss();
        }
        } catch (Exception e) {
        progressDialog.dismiss();
        }
        }

@Override
protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is built here on the UI thread and cannot be cancelled by the user, so the
        // screen stays blocked until onPostExecute dismisses it.
        progressDialog=new ProgressDialog(activity);

        progressDialog.setMessage("Please wait fetching time table...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        }
        }
