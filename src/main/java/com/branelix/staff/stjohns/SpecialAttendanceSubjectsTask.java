/*
 * Loads the special-class subjects for a staff member, caches them in
 * Special_Class_Subject_Details and fills the class spinner with one entry per distinct class and
 * section. doInBackground probes the Server header, posts the staff id and school code, and
 * returns "404", the response text, or an empty string if anything throws. onPostExecute rebuilds
 * the table and queries it back grouped to build classOptions. On every path it ends by clearing
 * the student list and resizing it.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import com.branelix.staff.stjohns.adapters.SpecialAttendanceStudentAdapter;

class SpecialAttendanceSubjectsTask extends AsyncTask
{
	final SpecialClassAttendanceActivity activity;
	
	/**
	 * Shown before the request and dismissed on each path of onPostExecute, including the error
	 * catch.
	 */
	ProgressDialog progressDialog;
	
	SpecialAttendanceSubjectsTask ( SpecialClassAttendanceActivity a )
	{
		activity = a;
	}

	@Override
	protected void onPreExecute() {
    	super.onPreExecute();
    	
    	progressDialog = new ProgressDialog ( activity );
		progressDialog.setMessage ( "Please wait Loading..." );
		progressDialog.setCancelable ( false );
		progressDialog.show ();
    }
	
	@Override
	protected Object doInBackground ( Object... arg0 ) 
	{
		String toreturn = "";
		
		// Copying into String[] requires every argument to be a String, otherwise it throws before
		// the try; params[0] is the staff id.
		String[] params = java.util.Arrays.copyOf( arg0, arg0.length, String[].class );
		
		URLConnection urlConnection = null;
		
		BufferedReader reader = null;

		try
		{
			URL url = new URL ( "https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?" );
			
	        urlConnection = url.openConnection ();
	        
	        String fourOFour = urlConnection.getHeaderField ( "Server" );
	        
			if ( fourOFour == null || fourOFour == "" )
			{
				toreturn = "404";
				
				return toreturn;
			}
			
			else
			{
				URL url1 = new URL( "https://www.staffportal.example/StaffMobile/Mobile_Staff_SpecialClass_Subjects?" );
				
				urlConnection = url1.openConnection ();
				
				urlConnection.setConnectTimeout ( 0 );
				
				urlConnection.setDoOutput ( true );
				
				OutputStreamWriter wr = new OutputStreamWriter ( urlConnection.getOutputStream () );
				
				// The body starts with '&', sends the staff id unencoded, and takes the school
				// code from resources.
				String data = "&staff_id=" + params[0] + "&schoolcode=" + activity.getString ( R.string.schoolcode );
				
				wr.write ( data );
				
				wr.flush ();
				
				reader = new BufferedReader ( new InputStreamReader ( urlConnection.getInputStream () ) );
				
				StringBuilder stringBuilder = new StringBuilder ();
		        
		        String line = null;
		        
		        try
		        {
			        while ( (line = reader.readLine ()) != null )
			        {
			            stringBuilder.append ( line );
			        }
			        
			        reader.close ();
			        
			        // toreturn is set only after the whole body has been read, so a read failure
			        // leaves it empty and onPostExecute just closes the dialog.
			        toreturn =  stringBuilder.toString ();
		        }
		        catch ( Exception e ) { }
			}
		}
		catch ( Exception e ) { }
		finally
		{
			if ( reader != null )
			{
				try
				{
					reader.close ();
				}
				catch ( Exception e ) { }
			}
		}
		
		return toreturn;
	}
	
	@Override
	protected void onPostExecute ( Object result ){
		super.onPostExecute ( result );
		
		String jsonStr = "";
		
		try
		{
			jsonStr = ( String ) result;
			
			if ( jsonStr.equals ( "404" ) )
			{
				progressDialog.dismiss ();
				
				AlertDialog.Builder builder = new AlertDialog.Builder ( activity, AlertDialog.THEME_HOLO_LIGHT );
				builder.setMessage ( "Internet connectivity is failed...Please check your internet connection." );
				builder.setCancelable ( false );
				
				builder.setPositiveButton ( "Close", new SubjectsDialogCancelListener ( this ) );
				
				builder.show ();
			}
			
			else if ( jsonStr.length () > 0 )
			{
				try
				{
					// Emptying the table makes it mirror this response only; the sqlite_sequence
					// update resets its AUTOINCREMENT counter, and failures of either statement
					// are ignored.
					activity.database.execSQL ( "delete from Special_Class_Subject_Details" );
					
					activity.database.execSQL ( "UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Special_Class_Subject_Details) WHERE name='Special_Class_Subject_Details'" );
				}
				catch ( Exception e )  { }
				
				JSONArray jsonarray = new JSONArray ( jsonStr );
    			
    			for ( int i = 0; i < jsonarray.length (); i++ )
    			{
    				JSONObject jsonobject = jsonarray.getJSONObject ( i );
    				
    				try
    				{
    					// Each object needs Class_Id, Class_Name, Section_Id, Section, Subject_Id
    					// and Subject_Name; a row that lacks one is skipped, and the loop goes on.
    					activity.database.execSQL ( "insert into Special_Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name) values(?,?,?,?,?,?)",
    							new Object[] { jsonobject.getInt( "Class_Id" ), jsonobject.getString ( "Class_Name" ),
    									jsonobject.getInt ( "Section_Id" ), jsonobject.getString ( "Section" ),
    									jsonobject.getInt ( "Subject_Id" ), jsonobject.getString ( "Subject_Name" ) } );
    				}
    				catch ( Exception e )  {  }
    			}
    			
    			progressDialog.dismiss ();
    			
    			try
    			{
	    			// Grouping collapses the per-subject rows to one per class and section, e.g.
	    			// two subjects taught in the same class and section give a single spinner
	    			// entry.
	    			String q_teacher_class = "SELECT class_id,class_name,section_id,section_name FROM Special_Class_Subject_Details group by class_id,class_name,section_id,section_name";
	    			
	    			Cursor c = activity.database.rawQuery( q_teacher_class, null );
	    			
	    			int rows = c.getCount();
	    			
	    			// One slot more than the row count, for the "Select Class" placeholder at
	    			// index 0; e.g. three groups make an array of four.
	    			activity.classOptions = new String[rows + 1];
	    			
	    			activity.classOptions[0] = "Select Class";
	    			
	    			int i = 1;
	    			
	    			if ( c.moveToFirst () )
	    			{
	    				do  
	    				{
	    					// Each entry is the class name and section name joined by a tab, taken
	    					// from columns 1 and 3 of the query.
	    					activity.classOptions[i] = c.getString ( 1 ) + "\t" + c.getString ( 3 );
	    					
	    					++i;
	    				} while ( c.moveToNext () );
	    			}
	    			
	    			c.close ();
    			}
    			catch ( Exception e ) { }
    			
    			if ( activity.classOptions.length > 0 )
    			{
    				activity.classSpinner.setItems ( activity.classOptions );
    				
    				// Starting on the placeholder means no class is chosen until the user picks
    				// one; both listeners are given this task.
    				activity.classSpinner.setSelectedIndex( 0 );
				    
    				activity.classSpinner.setOnItemSelectedListener ( new MaterialSpinnerItemListener ( this ) );
				    
    				activity.classSpinner.setOnNothingSelectedListener ( new MaterialSpinnerNothingListener ( this ) );
    			}
			}
			else
			{
				progressDialog.dismiss ();
			}
		}
		catch ( Exception e )
		{
			progressDialog.dismiss ();
		}
		
		// Runs after every branch, including connectivity failure and errors, so students from an
		// earlier selection are never left showing.
		activity.records.clear ();
		
		SpecialAttendanceStudentAdapter studentAdapter = new SpecialAttendanceStudentAdapter ( activity.records, activity.getApplicationContext () );
	    
		activity.studentListView.setAdapter ( studentAdapter );
	    
    	ListAdapter listadapter = activity.studentListView.getAdapter ();
    	
    	if ( listadapter != null )
    	{
    		int listviewwidth = activity.studentListView.getWidth ();
        	
        	int obtainedTotalHeight = 0;
        	
        	View mView = null;
    	 	
    	 	// Rows are measured at the list's current width with UNSPECIFIED mode, so each one
    	 	// reports its natural height.
    	 	int viewWdith = View.MeasureSpec.makeMeasureSpec ( listviewwidth, View.MeasureSpec.UNSPECIFIED );
    	 	
    	 	for ( int j = 0; j < listadapter.getCount(); j++ )
    	 	{
    	 		mView = listadapter.getView ( j, mView, activity.studentListView );
    	 		
    	 	    // Only the first row gets explicit layout params; later getView calls may reuse
    	 	    // that same view.
    	 	    if ( j == 0 ) mView.setLayoutParams ( new ViewGroup.LayoutParams ( viewWdith, ViewGroup.LayoutParams.WRAP_CONTENT ) );
    	 	    
    	 	    mView.measure ( viewWdith, View.MeasureSpec.UNSPECIFIED );
    	 	    
    	 	    obtainedTotalHeight += mView.getMeasuredHeight ();
    	 	}
    	 	
    	 	ViewGroup.LayoutParams layoutpars = activity.studentListView.getLayoutParams ();
    	 	
    	 	int dividerHeight = activity.studentListView.getDividerHeight ();
    	 	
    	 	// The height is the sum of the row heights plus one divider between each pair, e.g.
    	 	// three 40 px rows with 2 px dividers give 3*40 + 2*2 = 124.
    	 	layoutpars.height = ( ( listadapter.getCount() - 1 ) * dividerHeight ) + obtainedTotalHeight;
    	 	
    	 	/**
    	 	 * listView should also be new height 
    	 	 */
    	 	activity.studentListView.setLayoutParams ( layoutpars );
    	 	activity.studentListView.requestLayout ();
    		
    		// The count labels are blanked to match the emptied list.
    		activity.totalCountView.setText ( "" );
    		
    		activity.presentCountView.setText ( "" );
    		
    		activity.absentCountView.setText ( "" );
    	}	
	}
}
