/*
 * Shows the staff member's timetable in a WebView loaded from the staff portal, with a
 * notification badge in the header. onCreate reads the name and staff id from the local HIFISTAFF
 * database and puts them in the page URL. It counts stored messages for the badge and loads the
 * page only when a network connection is active. The Back and Home keys close this screen and
 * return to StaffTimeTableNew without transition animations.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ru.nikartm.support.ImageBadgeView;

	/**
	 * Holds the database handle, staff identity and badge counts that onCreate fills in order; the
	 * identity must be read before the URL is built.
	 */
	public class EditStaffTimeTable extends AppCompatActivity {
	
	SQLiteDatabase database;
	String staffName, staffId;
	ImageBadgeView notificationBadge;
	int messageCount = 0, unreadCount = 0;
	ProgressDialog progressDialog;
	private Context context;
	private String url = "";
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception ex) {}
		
		setContentView(R.layout.activity_edit_staff_time_table);
		// Setup Crash Handler
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(EditStaffTimeTable.this));
		overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);
		try {
			database = this.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
		} catch (Exception ex) {}
		
		// If opening the database failed, database is null and this query throws, which the catch
		// absorbs. staffName and staffId then stay null and appear in the URL as the text null.
		try {
			Cursor cursor = database.rawQuery("SELECT Name,StaffId FROM Registration_Details", null);

			if (cursor.moveToFirst()) {
				staffName = cursor.getString(0);
				staffId = cursor.getString(1);
			}
			cursor.close();
		} catch(Exception ex1) {}
		
		context = getApplicationContext();
		// The badge's click listener is set before counting, so a failure while counting still
		// leaves the badge clickable.
		try {
			notificationBadge = (ImageBadgeView) findViewById(R.id.notification);
			notificationBadge.setOnClickListener(new AlertsClickListener(this));
		
			Cursor cursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
			if (cursor.getCount() >= 1) {
				messageCount = cursor.getCount();
			} else {
				messageCount = 0;
			}
			cursor.close();
	
			SharedPreferences sharedPreferences = getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
			String total = sharedPreferences.getString("TotalNotifications", "");
			// The unread count is the stored notification total minus the stored messages: a total
			// of "12" with 5 rows gives 7. A non-numeric total makes parseInt throw, and the catch
			// skips the rest of the badge setup.
			if (total.length() > 0) {
				unreadCount = Integer.parseInt(total) - messageCount;
			} else {
				unreadCount = 0;
			}

			notificationBadge.setBadgeValue(unreadCount);
			notificationBadge.setBadgeOvalAfterFirst(true);
			notificationBadge.setBadgeTextSize(16.0F);
			notificationBadge.setMaxBadgeValue(999);
			notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
			notificationBadge.setShowCounter(true);
		} catch (Exception ex) {}
	
		// Connectivity decides between loading the page and showing a toast; webView is assigned
		// only on the connected path.
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		
		if(isConnected)
		{
			// The staff id and name are appended as they are, without URL encoding.
			url = "https://www.staffportal.example/StaffMobile/Mobile_Staff_Time_Table?" +
					 "staff_id=" + staffId + "&schoolcode=" + getString(R.string.schoolcode) + "&staff_name=" + staffName;
			
			webView = (WebView) findViewById(R.id.webview);
			
			ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			boolean isConnectedtoNet = networkInfo != null && networkInfo.isConnected();
		 
			if(isConnectedtoNet)
			{
				String myurl = url;
				webView.setWebViewClient(new TimeTableWebViewClient(this));
				webView.setWebChromeClient(new EditStaffTimeTableChromeClient(this));	
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				webView.setVerticalScrollBarEnabled(true);
				webView.setHorizontalScrollBarEnabled(true);
				webView.getSettings().setUseWideViewPort(false);
				
				// Load a page in the WebView 
				webView.loadUrl(myurl);
			}
			// The loading dialog is shown whenever the first check passed, even if the second
			// check skipped loading the page, and the user can cancel it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		else
		{
			Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}	
		
		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new TimeTableBackListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void onBackPressed() 
	{
		super.onBackPressed();
		overridePendingTransition(R.animator.trans_right_in,R.animator.trans_right_out);
	}
	WebView webView;
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back or Home key returns to the time table screen
	        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
	        
	                // Finishing and then starting with zero transitions swaps screens without
	                // animation; the key event still reaches the superclass afterwards.
	                finish();
	                overridePendingTransition(0, 0);
	                Intent il = new Intent(this.getApplicationContext(),StaffTimeTableNew.class);
	                startActivity(il);
	                overridePendingTransition(0, 0);
				}
	        return super.onKeyDown(keyCode, event);
	    }
		 

}
