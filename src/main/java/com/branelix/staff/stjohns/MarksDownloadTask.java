/*
 * Fetches the marks list for one class, section, subject and exam from the school server, caches
 * it in the local Marks_Details_New table and shows it in the activity's list. doInBackground
 * first probes the endpoint for a Server header. It then posts the four ids from execute's
 * arguments plus the activity's staff id and school code, and returns the raw body, "404" when the
 * probe finds no header, or "" on any failure. onPostExecute runs on the UI thread and turns that
 * string into database rows and list records, choosing record and adapter types by the activity's
 * selectedSubject. Each of its branches dismisses the dialog opened in onPreExecute.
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

import com.branelix.staff.stjohns.adapters.MarksAdapter;
import com.branelix.staff.stjohns.adapters.MarksStudentAdapter;
import com.branelix.staff.stjohns.models.BookRecord;
import com.branelix.staff.stjohns.models.PublicationRecord;

class MarksDownloadTask extends AsyncTask<String, Void, String> 
{
	/**
	 * The owning screen, which supplies staffId, the ids written into each inserted row, the
	 * database, both record lists and the list view.
	 */
	final MarksActivity activity;
		 
	/**
	 * Created in onPreExecute and dismissed by each outcome of onPostExecute; it is not
	 * cancelable, so it covers the screen until the result is handled.
	 */
	ProgressDialog progressDialog;
	 

	 
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
		// Shown on the UI thread before doInBackground starts.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	  
	MarksDownloadTask(MarksActivity marksActivity) 
	{ 
		activity=marksActivity;
	}
	 
	@Override
	protected String doInBackground(String... strings)
    {
		// Stays "" unless a body is fully read or the probe fails, so the empty string carries
		// every network or read error to onPostExecute.
		String strLine = "";
		
		BufferedReader bufferedReader = null;
		
		try
		{
			try
			{
				URL url = new URL( "https://www.schoolapp.example/StaffMobile/Mobile_Staff_getStudentforMarks?");
				URLConnection connection = url.openConnection();
			    	
				// a missing Server header is taken as no connectivity
				String st = connection.getHeaderField("Server");
				if(st==null || st=="")
				{
					strLine="404";
					return strLine;
				}
				
				// A second connection is needed because the probe is already connected, and
				// doOutput cannot be set on a connected URLConnection; this one carries the POST
				// body.
				url = new URL( "https://www.schoolapp.example/StaffMobile/Mobile_Staff_getStudentforMarks?");
			    connection = url.openConnection();
			    // A zero connect timeout means waiting indefinitely for the connection.
			    connection.setConnectTimeout(0); 
			    // Enabling output turns the HTTP request into a POST with a form body.
			    connection.setDoOutput(true);
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
				// Form fields take execute's arguments in order (class, section, subject, exam
				// type), so strings must hold at least four entries.
				outputStreamWriter.write("&class_id="+strings[0]+"&section_id="+strings[1]+"&subject_id="+strings[2]+"&exam_type_id="+strings[3]+"&staff_id="+activity.staffId+"&schoolcode="+activity.getString(R.string.schoolcode));
				outputStreamWriter.flush();
				// Getting the input stream sends the written body and waits for the response.
				bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			}
			catch(Exception e)
			{
				// Any failure while connecting or writing returns "" here; the finally block still
				// runs, and its close on the still-null reader throws an exception that its empty
				// catch absorbs.
				return strLine;
			}
			
			try
			{
				StringBuilder stringBuilder = new StringBuilder();
				String line;
				// Lines are joined without separators, so a body split over several lines arrives
				// as one string; JSON parsing is unaffected.
				while((line = bufferedReader.readLine()) != null)
				{
					stringBuilder.append(line);
				}
				bufferedReader.close();
				// strLine is set only after the whole body is read, so an error inside the loop
				// leaves it "" and onPostExecute treats that as no records.
				strLine = stringBuilder.toString();
			}
			catch(Exception e)
			{
			}
		}
		 finally 
		 {   
		      try 
		      {   
		    	  // Runs even after the close above; a second close or a null reader both end in
		    	  // the empty catch.
		    	  bufferedReader.close();   
		      } 
		      catch (Exception ex) {  }   
		 }
		 
		return strLine;
    }
	
	@Override
	protected void onPostExecute(String result) 
	{
		
		super.onPostExecute(result);  
		try
    	{ 
    		// "404" is tested first, so the probe sentinel never reaches the JSON parser.
    		if(result.equals("404"))
    		{ 
    			progressDialog.dismiss();
    			AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
 	            builder.setMessage("Internet connectivity is failed...Please check your internet connection.");  
 	            builder.setCancelable(false);    
 	            builder.setPositiveButton("Close", new CancelAlertListener(this));
 	            builder.show();
    		}
        	else if(result.length()<=0)
        	{ 
        		// An empty result covers every network or read failure in doInBackground, not only
        		// an empty server reply.
        		progressDialog.dismiss();
        		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
	            builder.setMessage("No Records Available.");  
	            builder.setCancelable(false);    
	            builder.setPositiveButton("Close", new CancelPromptListener(this));
	            builder.show();
         	}
        	else
        	{
        	
        	JSONArray jsonArray = null;  
        	// Parsing happens before the lists are cleared, so a body that is not a JSON array
        	// jumps to the outer catch and leaves the previous rows in both lists.
        	jsonArray = new JSONArray(result);
    		activity.classes.clear();
    		activity.marksRows.clear();
    		
    		try
    		{
	    		// The whole cache table is emptied, not only the rows for this class and exam,
	    		// before the new rows are written; errors here are ignored.
	    		activity.database.execSQL("delete from Marks_Details_New");
	    		// Realigns the AUTOINCREMENT counter in sqlite_sequence with the highest ID left
	    		// in the table after the delete.
	    		activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Marks_Details_New) WHERE name='Marks_Details_New'");
    		}
    		catch(Exception e)
        	{
    			 
        	}
    		
    		for (int l=0;l<jsonArray.length();l++)
        	{
    			JSONObject object = jsonArray.getJSONObject(l);  
    			// Each field defaults to "" and is read in its own try, so a missing key blanks
    			// only that field instead of dropping the student.
    			String totalMarks="",subTotalMaks="",internalMarks="",externalMarks="",practicalMarks="",internalmaxmark1="",externalmaxmark1="",practicalmaxmark1="";
    			try
    			{
    				// In the four mark fields every "999.00" in the text becomes "A"; the subtotal
    				// and the three max marks are stored unchanged.
    				if(object.getString("totalmarks")!=null)
	    				totalMarks=object.getString("totalmarks").replace("999.00", "A");
    			}
		    	catch (Exception e) 
		    	{
		    		totalMarks="";
				}
    			try
    			{
    				if(object.getString("subtotalmark")!=null)
	    				subTotalMaks=object.getString("subtotalmark");
    			}
		    	catch (Exception e) 
		    	{
		    		subTotalMaks="";
				}
		    	try
    			{
    				if(object.getString("internalmark")!=null)
	    				internalMarks=object.getString("internalmark").replace("999.00", "A");
    			}
		    	catch (Exception e) 
		    	{
		    		internalMarks="";
				}
		    	try
    			{
    				if(object.getString("internalmaxmark")!=null)
	    			internalmaxmark1=object.getString("internalmaxmark"); 
    			}
		    	catch (Exception e) 
		    	{
		    		internalmaxmark1="";
				}
		    	try
    			{
    				if(object.getString("externalmark")!=null)
	    				externalMarks=object.getString("externalmark").replace("999.00", "A");
    			}
		    	catch (Exception e) 
		    	{
		    		externalMarks="";
				} 
		    	try
    			{
    				if(object.getString("externalmaxmark")!=null)
	    			externalmaxmark1=object.getString("externalmaxmark");
    			}
		    	catch (Exception e)
		    	{
		    		externalmaxmark1="";
				}
		    	try
    			{
    				if(object.getString("practicalmark")!=null)
	    				practicalMarks=object.getString("practicalmark").replace("999.00", "A"); 
    			}
		    	catch (Exception e) 
		    	{
		    		practicalMarks="";
				}
		    	try
    			{
    				if(object.getString("practicalmaxmark")!=null)
	    			practicalmaxmark1=object.getString("practicalmaxmark");
    			}
		    	catch (Exception e)
		    	{
		    		practicalmaxmark1="";
				}
	    		
	        	try
	        	{   
		    		// Numeric ids from the activity and student_id are spliced into the SQL, while
		    		// the thirteen text values bind to the ? placeholders in order, so
		    		// ExternalMaxMark receives externalmaxmark1 before InternalMaxMark receives
		    		// internalmaxmark1.
		    		activity.database.execSQL(""
							+ "insert into Marks_Details_New(class_id,section_id,Student_Id,student_name,rollno,Subject_Id,ExamType_Id,TotalMarks,TotalMaxMark,InternalMarks,ExternalMarks,PracticalMarks,ExternalMaxMark,InternalMaxMark,PracticalMaxMark,InternalName,ExternalName,PracticalName) values("
							+ activity.classId
							+ ","
							+ activity.sectionId
							+ ","
							+ object.getInt("student_id")
							+ ",?,?,"
							+ activity.subjectId
							+ ","
							+ activity.selectedExam
							+ ",?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] {
								object.getString("student_name"),
								object.getString("rollno"),
								totalMarks,
								subTotalMaks,
								internalMarks,
								externalMarks,
								practicalMarks,
								externalmaxmark1,
								internalmaxmark1,
								practicalmaxmark1,
								object.getString("InternalName"),
								object.getString("ExternalName"),
								object.getString("PracticalName")
							}); 
		    		// The insert and the list add share one try and read the same JSON keys, so a
		    		// row missing student_id, student_name, rollno or any of the three Name keys
		    		// fails at the insert and is left out of both the table and the list.
		    		if(activity.selectedSubject.equals("D"))
		    		{
		    			// For subject "D" only the total and the external max mark go into
		    			// classes; other subjects keep every mark in marksRows.
		    			activity.classes.add(new PublicationRecord(object.getInt("student_id"), object.getString("rollno"), object.getString("student_name"), totalMarks, activity.selectedExam, activity.subjectId, externalmaxmark1));
		    		}
		    		else
		    		{
		    			activity.marksRows.add(new BookRecord(object.getInt("student_id"), object.getString("rollno"), object.getString("student_name"), totalMarks, internalMarks, externalMarks, practicalMarks, activity.selectedExam, activity.subjectId, internalmaxmark1, externalmaxmark1, practicalmaxmark1,subTotalMaks, object.getString("InternalName"), object.getString("ExternalName"), object.getString("PracticalName")));
		    		}
		    		
	        	}
	        	catch(Exception e)
	        	{

	        	}
        	} 
    		
    		// Tests the same flag as the loop, so the adapter always wraps the list that was
    		// filled.
    		if(activity.selectedSubject.equals("D"))
    		{
    			activity.marksList.setAdapter(new MarksStudentAdapter(activity.classes, activity.getApplicationContext()));
    		}
    		else
    		{
    			activity.marksList.setAdapter(new MarksAdapter(activity.marksRows, activity.getApplicationContext()));
    		}
    		
			// Resized after the adapter is set, so the height reflects the new rows.
			activity.setListViewHeight();
    		progressDialog.dismiss();
        	}
    	} 
    	catch (Exception e) 
    	{  
    		// Reached on a JSON parse error or a failure in the adapter step; only the dialog is
    		// closed here.
    		progressDialog.dismiss();
    	}
		
		// Runs after whichever branch ran above, including the "404" and empty-result branches,
		// and shows its prompt whenever both lists are empty at this point.
		if(activity.classes.size()==0  && activity.marksRows.size()==0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
	        builder.setMessage("No Records Available.");
	        builder.setCancelable(false);
	        builder.setPositiveButton("Close", new CancelOnClickListener(this));
	        builder.show();
		}
	}
}
