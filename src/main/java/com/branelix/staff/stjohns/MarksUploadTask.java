/*
 * Sends the locally cached marks for the activity's current exam, class, section and subject to
 * the server one student at a time, updating the progress dialog with the running count of
 * accepted rows. uploadMarks, called from doInBackground, returns "404" if the query or any row
 * fails, and otherwise the count held in MarksActivity.schoolCode. onPostExecute shows a failure
 * or success alert based on that result.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

class MarksUploadTask extends AsyncTask<String, String, String> 
{
	final MarksActivity activity;
	
	ProgressDialog progressDialog;
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute(); 
		progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Please wait Synchronizing...");
		progressDialog.show();
	}
	 
	protected String uploadMarks() 
	{
		boolean failed = false;
		try
		{
			BufferedReader in = null;
			// Matches all four current selections, so only marks saved for the on-screen choice
			// are sent.
			String query = "select Student_Id,TotalMarks,InternalMarks,ExternalMarks,PracticalMarks from Marks_Details_New where ExamType_Id="+activity.selectedExam+" and class_id="+activity.classId+" and section_id="+activity.sectionId+" and subject_id="+activity.subjectId+"";
			Cursor c = activity.database.rawQuery(query, null);
			int recordCount = 0;
			if (c.moveToFirst())
			{
				do
				{
					try
					{
						URL url = new URL( "https://www.schoolapp.example/StaffMobile/Mobile_Staff_MakeMark?");
						URLConnection conn = url.openConnection();
					    conn.setConnectTimeout(0);
						conn.setDoOutput(true);
						
						OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
						
						// Each POST carries one student's four mark columns as stored, including
						// any "A" written in place of "999.00" during download.
						wr.write("&student_id="+c.getInt(0)+"&staff_id="+activity.staffId+"&totalmarks="+c.getString(1)+"&internalmarks="+c.getString(2)+"&externalmarks="+c.getString(3)+"&practicalmarks="+c.getString(4)+"&schoolcode="+activity.getString(R.string.schoolcode)+"&subject_id="+activity.subjectId+"&exam_type_id="+activity.selectedExam);
						
						wr.flush();
						in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String output;
						while ((output = in.readLine()) != null)
						{
							sb.append(output);
						}
						in.close();
						// The server must answer with a JSON array whose first object has flag
						// "1". Anything else marks the run failed, and continue jumps to
						// moveToNext so the remaining rows are still sent.
						if(!new JSONArray(sb.toString()).getJSONObject(0).getString("flag").equals("1"))
						{
							failed = true;
							continue;
						}
						recordCount++;
						// The running count lives in the static schoolCode field; with no matching
						// rows it is never written, and the return below gives whatever it held
						// before.
						MarksActivity.schoolCode=String.valueOf(recordCount);
						publishProgress(MarksActivity.schoolCode);	
					}
					catch(Exception e)
					{
						// An exception for one row also moves on to the next. Example: 5 rows with
						// 2 rejected end at "3 Records Updated" and return "404".
						failed = true;
					}	
				}
				while (c.moveToNext());
			}
			 c.close();  
		}
		catch(Exception e)
		{
			failed = true;
		}
		return failed ? "404" : MarksActivity.schoolCode;
	}
	
	MarksUploadTask(MarksActivity marksActivity)
	{
		super(); 
		activity=marksActivity;
	}

	@Override
	protected String doInBackground(String... params) 
	{
		return uploadMarks();
	}
	
	@Override
	protected void onProgressUpdate( String... progress ) 
	{
		super.onProgressUpdate(progress);
		// Runs on the UI thread and replaces the dialog text with the latest count.
		progressDialog.setMessage(progress[0]+" Records Updated");
	}
	 
	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);  
		progressDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // Only "404" selects the failure text; any other result, including a count, shows success.
        builder.setMessage(result.equals("404") ? "Internet connectivity is failed...Please check your internet connection." : "Successfully Updated!!");  
        builder.setCancelable(false);    
        builder.setPositiveButton("Close", new UploadDialogCancelListener(this));
        builder.show();
	}
	 
}
