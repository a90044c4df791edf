/*
 * Refreshes the special-class subject table from the server and repopulates MarksActivity's
 * subject spinner. doInBackground probes the endpoint, posts the staff id and school code, and
 * returns the raw reply. onPostExecute then replaces every row of Special_Class_Subject_Details
 * with the reply's JSON records, rebuilds activity.subjects from the table and rebinds the spinner
 * listeners. The progress dialog opened in onPreExecute is dismissed on every path through
 * onPostExecute.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class SpecialClassSubjectsSyncTask extends AsyncTask
{

    @Override
    protected Object doInBackground(Object aobj[])
    {
        String as[];
        String s;
        as = java.util.Arrays.copyOf(aobj, aobj.length, String[].class);
        // s stays empty when any network or read step throws, and onPostExecute treats an empty
        // reply as nothing to do, closing only the dialog.
        s = "";
        BufferedReader bufferedreader = null;
        try
        {
            // A missing Server header is reported as "404"
            URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?");
            String s1 = url.openConnection().getHeaderField("Server");
            if(s1 == null || s1 == "")
            {
                s = "404";
            } else
            {
                URL url1 = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?");
                URLConnection urlconnection = url1.openConnection();
                urlconnection.setConnectTimeout(0);
                urlconnection.setDoOutput(true);
                OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
                // Only the staff id and school code are posted; the body starts with '&'.
                outputstreamwriter.write((new StringBuilder()).append("&staff_id=").append(as[0]).append("&schoolcode=").append(activity.getString(R.string.schoolcode)).toString());
                outputstreamwriter.flush();
                bufferedreader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                StringBuilder stringbuilder = new StringBuilder();
                String s2;
                // Reply lines are concatenated without separators.
                for(; (s2 = bufferedreader.readLine()) != null; stringbuilder.append(s2));
                bufferedreader.close();
                s = stringbuilder.toString();
            }
        }
        catch(Exception _ex) { }
        finally
        {
            if(bufferedreader != null)
                try
                {
                    bufferedreader.close();
                }
                catch(Exception _ex) { }
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        String s = (String)obj;
        super.onPostExecute(s);
        try
        {
            // Only "404" gets the connectivity dialog; an empty reply just closes the progress
            // dialog.
            if(s.equals("404"))
            {
                progressDialog.dismiss();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new MarksDialogCancelListener(this));
                builder.show();
            } else
            if(s.length() > 0)
            {
                try
                {
                    // Existing rows are deleted before the reply is parsed. A reply that is not a
                    // JSON array therefore leaves the table empty, and the outer catch only
                    // dismisses the dialog.
                    activity.database.execSQL("delete from Special_Class_Subject_Details");
                    // After the delete, MAX(ID) is NULL, and that is what gets written as the
                    // table's AUTOINCREMENT counter.
                    activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Subject_Details) WHERE name='Special_Class_Subject_Details'");
                }
                catch(Exception _ex) { }
                JSONArray jsonarray = new JSONArray(s);
                int i = 0;
                // Inserts one row per array element. An element that lacks a key or holds a
                // non-numeric id is skipped by the inner catch, and the loop continues.
                do
                {
                    if(i >= jsonarray.length())
                        break;
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    try
                    {
                        String s1 = "insert into Special_Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name) values(?,?,?,?,?,?)";
                        // The JSON key "Section" feeds the section_name column, and the three id
                        // keys must hold integers.
                        activity.database.execSQL(s1, new Object[] {
                            jsonobject.getInt("Class_Id"), jsonobject.getString("Class_Name"), jsonobject.getInt("Section_Id"), jsonobject.getString("Section"), jsonobject.getInt("Subject_Id"), jsonobject.getString("Subject_Name")
                        });
                    }
                    catch(Exception _ex) { }
                    i++;
                } while(true);
                // The dialog closes before the table is re-read, so the spinner is filled after it
                // is gone.
                progressDialog.dismiss();
                try
                {
                    android.database.Cursor cursor = null;
                    String s2 = "SELECT class_name,section_name,subject_name FROM Special_Class_Subject_Details group by class_name,section_name,subject_name";
                    cursor = activity.database.rawQuery(s2, null);
                    int k = cursor.getCount();
                    // Slot 0 is the placeholder, so four grouped rows give a five-element array.
                    activity.subjects = new String[1 + k];
                    activity.subjects[0] = "Select Subject";
                    if(cursor.moveToFirst())
                    {
                        int l = 1;
                        do
                        {
                            activity.subjects[l] = (new StringBuilder()).append(cursor.getString(0)).append("\t").append(cursor.getString(1)).append("\t").append(cursor.getString(2)).toString();
                            l++;
                        } while(cursor.moveToNext());
                    }
                    cursor.close();
                }
                catch(Exception _ex) { }
                if(activity.subjects.length > 0)
                {
                    // The placeholder is preselected; selections go to SubjectSelectListener and
                    // empty selections to MarksClassNothingSelectedListener.
                    activity.classSpinner.setItems(activity.subjects);
                    activity.classSpinner.setSelectedIndex(0);
                    activity.classSpinner.setOnItemSelectedListener(new SubjectSelectListener(this));
                    activity.classSpinner.setOnNothingSelectedListener(new MarksClassNothingSelectedListener(this));
                }
            } else
            {
                progressDialog.dismiss();
            }
        }
        catch(Exception _ex)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute()
    {
        // The dialog is non-cancelable, so only onPostExecute closes it.
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    ProgressDialog progressDialog;
    final MarksActivity activity;

    SpecialClassSubjectsSyncTask(MarksActivity marksactivity)
    {
        super();
        activity = marksactivity;
    }
}
