/*
 * Fetches media rows for the voice screen and rebuilds its per-date summary cards. doInBackground
 * first opens a connection only to read the Server header, then posts the log id, school code and
 * staff id and returns the response body. It returns "404" when no such header is present, or the
 * exception message on failure. onPostExecute, on the UI thread, inserts new rows into
 * DownloadMediaFiles in the activity's database. It then groups rows by CreatedDate, counts all
 * and Flag 0 items per media type, and shows one DateSummary card per date through a
 * DateCardAdapter on the activity's RecyclerView.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branelix.staff.stjohns.adapters.DateCardAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class VoiceMediaSyncTask extends AsyncTask 
{
	final MainActivityVoice activity;
	
	@Override
	protected Object doInBackground(Object[] param) 
	{
		// The Object varargs are copied into a String array; params[0] is the log id, sent as
		// log_id.
		String[] params = java.util.Arrays.copyOf(param, param.length, String[].class);
		String response="";
		BufferedReader reader = null;
		try 
		{
			URL url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_updateVideoMediaFiles?");
			// getHeaderField returns null when the response has no Server header, which leads to
			// the "404" branch.
			response= url.openConnection().getHeaderField("Server");
			if(response!=null && response!="")
			{
				URL url1 = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_updateVideoMediaFiles?");
				URLConnection conn = url1.openConnection();
				// A connect timeout of 0 means the connect call has no timeout.
				conn.setConnectTimeout(0);
				// Enabling output makes this HTTP request a POST carrying the body written below.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write("&log_id=" + params[0]+"&schoolcode="+activity.getString(R.string.schoolcode)+" &staff_id="+activity.staffId);
				wr.flush();
				// Get the server response
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line);
				}
				reader.close();
				// Lines are joined without line breaks, which leaves a JSON body intact.
				response= sb.toString();
				
			}
			else
			{
				// "404" is not a JSON array, so onPostExecute stores nothing but still rebuilds
				// the cards from the table.
				response= "404";
			}
			
		} catch (Exception ex) {
			response = ex.getMessage();
		} 
		finally 
		{
			try 
			{
				// Any exception from close is ignored, including the one from a reader that was
				// never created.
				reader.close();
			} 
			catch (Exception ex) 
			{
			}
		}
		return response;
	}
	protected void onPostExecute(Object result) 
	{
		super.onPostExecute((String) result);
		
		// Stores the media rows the sync answered with; a row already stored (same RefId) keeps
		// its read flag.
		try
		{
			// Expects an array of objects with RefId, FileName, Description, DownloadURL,
			// TypeOfMedia, CreatedDate and Staff_id. A missing key ends the loop, and rows
			// inserted before it stay stored.
			JSONArray rows = new JSONArray((String) result);
			for (int i = 0; i < rows.length(); i++)
			{
				JSONObject row = rows.getJSONObject(i);
				// New rows get an empty LocalPath and Flag 0; RefId is bound twice, the second
				// time for the not-exists check.
				activity.database.execSQL("insert into DownloadMediaFiles(RefId,FileName,Description,DownloadURL,LocalPath,TypeOfMedia,CreatedDate,Flag,Staff_id) select ?,?,?,?,'',?,?,0,? where not exists (select 1 from DownloadMediaFiles where RefId=?)",
						new Object[]{row.getString("RefId"), row.getString("FileName"), row.getString("Description"), row.getString("DownloadURL"), row.getString("TypeOfMedia"), row.getString("CreatedDate"), row.getString("Staff_id"), row.getString("RefId")});
			}
		}
		catch (Exception e6){}
		
		try
		{		
			// The card list is cleared so that every run rebuilds it from the whole table, not
			// only from rows just received.
			activity.dates.clear();
			
			
			// Gives one row per distinct CreatedDate, newest first by the stored value.
			Cursor c1=activity.database.rawQuery("SELECT CreatedDate FROM DownloadMediaFiles group by CreatedDate order by CreatedDate desc",null);
			// With an empty table, a "No Records." dialog is shown along with one placeholder card
			// whose fields are all "0".
			if((c1).getCount()==0)
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
				alertDialog.setMessage("No Records.");
	            alertDialog.setCancelable(false);
	            alertDialog.setPositiveButton("Close", new NoRecordsListener(this));
	              alertDialog.show();
	            DateSummary card = new DateSummary("0", "0","0","0","0","0","0","0","0","0","0","0");
				activity.dates.add(card);
				
				activity.recyclerView.setHasFixedSize(true);
				
				activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
				activity.adapter=new DateCardAdapter(activity.dates,activity);
			
				activity.recyclerView.setAdapter(activity.adapter);
			}
			else
			{
				// A failure while reading the dates still shows the rows gathered so far
				try
				{
				 if (c1.moveToFirst())
			        {
				while(c1.isAfterLast() == false)
				 {
					String item=c1.getString(0).toString();
					String label=item.toString();
					// Counters restart for each date; the syn counters hold only Flag 0 rows.
					int image=0,audio=0, docs=0,youtube=0,msg=0;
					int synMsg=0, synImage=0,synAudio=0, synDocs=0,synYoutube=0;
					Cursor c2=activity.database.rawQuery("SELECT TypeOfMedia,Count(*) FROM DownloadMediaFiles where CreatedDate=? group by TypeOfMedia",new String[]{item});
					if(c2.moveToFirst())
					{
						do
						{
							String children=c2.getString(0).toString();
							// Type names match without regard to case. "msg" and "message" come
							// back as separate groups and are added together, so 2 and 3 rows give
							// msg 5; "video" and "youtube" are added the same way. Unknown types
							// are not counted.
							if(children.toLowerCase().equals("image"))
							{
								image=Integer.parseInt(c2.getString(1).toString());
							}
							else if(children.toLowerCase().equals("msg") || children.toLowerCase().equals("message"))
							{
								msg+=Integer.parseInt(c2.getString(1).toString());
							}
							else if(children.toLowerCase().equals("audio"))
							{
								audio=Integer.parseInt(c2.getString(1).toString());
							}
							else if(children.toLowerCase().equals("pdf"))
							{
								docs=Integer.parseInt(c2.getString(1).toString());
							}
							else if(children.toLowerCase().equals("video") || children.toLowerCase().equals("youtube"))
							{
								youtube+=Integer.parseInt(c2.getString(1).toString());
							}
							
						}while (c2.moveToNext());
					}
					c2.close();
					
					// Same grouping as above, limited to rows with flag 0.
					Cursor c4=activity.database.rawQuery("SELECT TypeOfMedia,Count(*) FROM DownloadMediaFiles where CreatedDate=? and flag=0 group by TypeOfMedia",new String[]{item});
					if(c4.moveToFirst())
					{
						do
						{
							String children=c4.getString(0).toString();
							if(children.toLowerCase().equals("image"))
							{
								synImage=Integer.parseInt(c4.getString(1).toString());
							}
							else if(children.toLowerCase().equals("msg") || children.toLowerCase().equals("message"))
							{
								synMsg+=Integer.parseInt(c4.getString(1).toString());
							}
							else if(children.toLowerCase().equals("audio"))
							{
								synAudio=Integer.parseInt(c4.getString(1).toString());
							}
							else if(children.toLowerCase().equals("pdf"))
							{
								synDocs=Integer.parseInt(c4.getString(1).toString());
							}
							else if(children.toLowerCase().equals("video") || children.toLowerCase().equals("youtube"))
							{
								synYoutube+=Integer.parseInt(c4.getString(1).toString());
							}
						}while (c4.moveToNext());
					}
					c4.close();
					
					
					// Argument order is the date label, an empty string, then total and Flag 0
					// counts for audio, messages, images, pdf documents and video.
					DateSummary card = new DateSummary(label.toString(), "",audio+"", synAudio+"",msg+"",synMsg+"",image+"",synImage+"",docs+"",synDocs+"",youtube+"",synYoutube+"");
					activity.dates.add(card);

					// The loop ends when the cursor runs past the last date, and the cursor is
					// closed there.
					if(c1.moveToNext()==false)
					{								
						c1.close();
						break;
					}
				 }
			 }
				}
				catch (Exception e4){}
			 // Both branches end by placing a new adapter over the rebuilt dates list.
			 activity.recyclerView.setHasFixedSize(true);
			 activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			 activity.adapter=new DateCardAdapter(activity.dates,activity);
			 activity.recyclerView.setAdapter(activity.adapter);
			}
			
		}
		catch (Exception e5){}
	}
	VoiceMediaSyncTask(MainActivityVoice activityVoice)
	{
		activity = activityVoice;
	}
	
}
