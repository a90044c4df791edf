/*
 * Fetches the class, section and subject list for a staff member and date from the server, caches
 * it in the Class_Subject_Details table, and fills the activity's class spinner from that cache.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground posts the request
 * and returns the raw body. onPostExecute runs on the UI thread, replaces the cached rows, builds
 * the spinner entries and dismisses the dialog. It reads and writes shared state on the activity:
 * database, date, dateFormat, calendar, parts and classSpinner.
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
import org.json.JSONObject;

class ClassSubjectsLoader extends AsyncTask<String, String, String> {

	final AttendanceActivity activity;
	ProgressDialog progressDialog;

	/**
	 * Expects strings[0] as the staff id and strings[1] as the school code. Returns the response
	 * body, the marker "404" when the probe yields no Server header, or an empty string if any
	 * step throws.
	 */
	@Override
	protected String doInBackground(String... strings) {
		URL url;
		String response = "";
		String serverValue = "";

		try {
			url = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Class_Subjects?");
			URLConnection urlConnection = url.openConnection();
			// A first connection is used only to read its Server header, and a missing header is
			// treated as no connectivity.
			serverValue = urlConnection.getHeaderField("Server");
			if ((serverValue != null) && (serverValue != "")) {
				urlConnection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Class_Subjects?").openConnection();
				urlConnection.setConnectTimeout(00000);
				urlConnection.setDoOutput(true);
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
				outputStreamWriter.write("&staff_id=" + strings[0] + "&schoolcode=" + strings[1] + "&date=" + activity.date );
				outputStreamWriter.flush();

				BufferedReader bufferedReader = null;
				try {
					StringBuilder stringBuilder = new StringBuilder();
					bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						stringBuilder.append(line);
					}
					bufferedReader.close();
					response = stringBuilder.toString();

				} catch (Exception e) {
				}
				finally
				{
					try{bufferedReader.close();}catch(Exception ex){}
				}
			} else {
				response = "404";
			}

		} catch (Exception e) {
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		try {
			// The "404" marker means the probe failed, so the user gets an alert that cannot be
			// cancelled instead of data.
			if(response.equals("404")) {
				progressDialog.dismiss();
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
				alertBuilder.setMessage("Internet connectivity is failed...Please check your internet connection.");
				alertBuilder.setCancelable(false);
				alertBuilder.setPositiveButton("Close", new ClassSubjectsLoaderCancelListener(this));
				alertBuilder.show();
			}
			else if (response.length() > 0) {
				try {
					// Cached rows are cleared before inserting, so the table holds only this
					// response. The sequence update then realigns the autoincrement counter with
					// the emptied table.
					activity.database.execSQL("delete from Class_Subject_Details");
					activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Class_Subject_Details) WHERE name='Class_Subject_Details'");
				}catch(Exception ex){}
				JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Each row is inserted in its own try, so an object with a missing or mistyped
					// field is skipped without stopping the others.
					try {
						activity.database.execSQL("insert into Class_Subject_Details(class_id,class_name,section_id,section_name,subject_id,subject_name,DATEVAL) values(?,?,?,?,?,?,?)", new Object[] { jsonObject.getInt("class_id"), jsonObject.getString("class_name"), jsonObject.getInt("section_id"), jsonObject.getString("section"), jsonObject.getInt("subject_id"), jsonObject.getString("subject_name"), activity.dateFormat.format(activity.calendar.getTime()) });
					} catch (Exception ex) {}
				}
				progressDialog.dismiss();
				try {
					Cursor cursor = activity.database.rawQuery("SELECT class_id,class_name,section_id,section_name FROM Class_Subject_Details group by class_id,class_name,section_id,section_name", null);
					int count = cursor.getCount();
					// Slot 0 holds the prompt, so the distinct class/section pairs start at index
					// 1. For example, two pairs give length 3, each entry being class name, tab,
					// section name.
					activity.parts = new String[count + 1];
					activity.parts[0] = "Select Class";
					if (cursor.moveToFirst()) {
						int i = 1;
						do {
							activity.parts[i] = cursor.getString(1) + "\t" + cursor.getString(3);
							i++;
						} while (cursor.moveToNext());
					}
					cursor.close();
				} catch (Exception ex) {}

				if (activity.parts.length > 0) {
					activity.classSpinner.setItems(activity.parts);
					activity.classSpinner.setSelectedIndex(0);
					activity.classSpinner.setOnItemSelectedListener(new ClassSelectedListener(this));
					activity.classSpinner.setOnNothingSelectedListener(new NothingSelectedListener(this));
				}
			} else {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			progressDialog.dismiss();
		}
		// Runs after every branch, including empty or failed responses, so the enrollment lists
		// are refreshed either way.
		activity.setEnrollmentsListViews();
	}

	ClassSubjectsLoader(AttendanceActivity activity) { this.activity = activity; }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();

	}
}
