/*
 * Submits a leave request for LeaveRequestActivity in the background. onPreExecute shows a
 * non-cancelable progress dialog. doInBackground probes the endpoint and then posts the form,
 * reducing every failure to the string "404". onPostExecute dismisses the dialog and shows either
 * a connectivity error or a success message.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;

class LeaveRequestUpdateTask extends AsyncTask
{

    @Override
    protected void onPostExecute(Object obj)
    {
        // Any result other than "404" counts as success.
        String s = (String)obj;
        super.onPostExecute(s);
        try
        {
            if(s.equals("404"))
            {
                progressDialog.dismiss();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                // The error dialog reuses MarksConfirmCancelListener as its Close handler.
                builder.setPositiveButton("Close", new MarksConfirmCancelListener(this));
                builder.show();
            } else
            {
                progressDialog.dismiss();
                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
                builder1.setMessage("Successfully Updated!!");
                builder1.setCancelable(false);
                builder1.setPositiveButton("Close", new LeaveRequestSuccessCloseListener(this));
                builder1.show();
            }
        }
        catch(Exception _ex)
        {
            // Reached if a dialog cannot be built or shown; the progress dialog is still
            // dismissed.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Update Leave Request");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // Expected parameters, in order: staff id, from date, to date, reason and notes.
        String params[] = (String[])aobj;
        String response = "";
        BufferedReader bufferedreader = null;
        try
        {
            // A missing Server header is reported as "404"
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeLeaveRequest?");
            // The first connection only reads the Server response header; the form is sent on a
            // second connection.
            String server = url.openConnection().getHeaderField("Server");
            if(server == null || server == "")
            {
                response = "404";
            } else
            {
                URL url1 = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_MakeLeaveRequest?");
                URLConnection urlconnection = url1.openConnection();
                // A connect timeout of 0 means waiting indefinitely.
                urlconnection.setConnectTimeout(0);
                urlconnection.setDoOutput(true);
                OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
                // The body starts with '&'. Only the notes are URL-encoded in UTF-8, so the other
                // values must already be form-safe.
                outputstreamwriter.write((new StringBuilder()).append("&staff_id=").append(params[0]).append("&schoolcode=").append(activity.getString(R.string.schoolcode)).append("&date_from=").append(params[1]).append("&date_to=").append(params[2]).append("&reason=").append(params[3]).append("&notes=").append(URLEncoder.encode(params[4], "UTF-8")).toString());
                outputstreamwriter.flush();
                bufferedreader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                StringBuilder stringbuilder = new StringBuilder();
                String line;
                // Reply lines are joined without separators.
                while((line = bufferedreader.readLine()) != null) 
                    stringbuilder.append(line);
                bufferedreader.close();
                response = stringbuilder.toString();
                // The reply must be a JSON array whose first object has flag "1". For example,
                // [{"flag":"1"}] is kept as the result, while [{"flag":"0"}] becomes "404"; an
                // empty array or non-JSON text also becomes "404", through the catch.
                if(!new JSONArray(response).getJSONObject(0).getString("flag").equals("1"))
                    response = "404";
            }
        }
        catch(Exception _ex)
        {
            response = "404";
        }
        finally
        {
            // Closes the reader again if an exception skipped the close above.
            if(bufferedreader != null)
                try
                {
                    bufferedreader.close();
                }
                catch(Exception _ex) { }
        }
        return response;
    }

    ProgressDialog progressDialog;
    final LeaveRequestActivity activity;

    LeaveRequestUpdateTask(LeaveRequestActivity leaverequestactivity)
    {
        super();
        activity = leaverequestactivity;
    }
}
