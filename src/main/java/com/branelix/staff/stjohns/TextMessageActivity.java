/*
 * Lists the text messages recorded for one date and sets their flag to 1. onCreate opens the local
 * HIFISTAFF database and sets the notification badge to the stored notification total minus the
 * rows in TableEventTextMessage. It then updates that date's message rows in DownloadMediaFiles
 * and shows them in a RecyclerView. The date arrives in the SEL_DATE intent extra, and the back or
 * home key returns to MainActivityVoice.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

import com.branelix.staff.stjohns.adapters.TextMessageAdapter;
import com.branelix.staff.stjohns.models.MediaItem;

public class TextMessageActivity extends AppCompatActivity 
{
	ImageBadgeView notificationBadge;
	
	String selectedDate;
	
	 private RecyclerView recyclerView;
	 private RecyclerView.Adapter adapter;
	SQLiteDatabase database;
	/**
	 * messageCount is the row count of TableEventTextMessage; unreadCount is the badge value
	 * derived from it.
	 */
	int messageCount=0,unreadCount=0;
	  private List messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_message);
		
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch(Exception e)
		{
			
		}
		// Replaces the process-wide default handler for uncaught exceptions with a CrashHandler
		// bound to this activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		try
		{
			// If opening fails, database stays null, and each later block that uses it throws into
			// its own empty catch.
			database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
		}
		catch(Exception e)
		{
			
		}
		 ImageView btnBack=(ImageView) findViewById(R.id.btnBack);
	        btnBack.setOnClickListener(new TextMessageMainClickListener(this));
	        
	        try
	        {
		        notificationBadge = (ImageBadgeView)findViewById(R.id.notification);
				notificationBadge.setOnClickListener(new TextNotificationsClickListener(this));
				
				Cursor cursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
				// Gives the same value as using getCount directly, since a count is never
				// negative.
				if (cursor.getCount() >= 1)
				{
					messageCount = cursor.getCount();
				}
				else
				{
					messageCount = 0;
				}
				cursor.close();
				
				SharedPreferences settings = getSharedPreferences("TotalNotifications", MODE_PRIVATE);
				String totalNotifications = settings.getString("TotalNotifications", "");
				if(totalNotifications.length()>0)
				{
					// The preference holds the total as text. For example, "12" with 9 stored
					// messages gives a badge of 3; a non-numeric value throws and skips the rest
					// of the badge setup.
					unreadCount=Integer.parseInt(totalNotifications)-messageCount;
				}
				else
				{
					unreadCount=0;
				}
				notificationBadge.setBadgeValue(unreadCount);
				notificationBadge.setBadgeOvalAfterFirst(true);
				notificationBadge.setBadgeTextSize(16.0F);
				notificationBadge.setMaxBadgeValue(999);
				notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
				notificationBadge.setShowCounter(true);
	        }
	        catch(Exception e)
	        {
	        	
	        }
	        
	        // This line is outside any try, so the launching intent must carry extras; SEL_DATE
	        // defaults to "" when absent.
	        selectedDate=getIntent().getExtras().getString("SEL_DATE","");
	        
	        messages = new ArrayList<>();
	        
	        try
	        {
	        	// The update runs before the select, so every listed row already has flag set to
	        	// 1, even if reading the rows fails afterward.
	        	database.execSQL("update DownloadMediaFiles set flag=1 where CreatedDate=? and TypeOfMedia in('Msg','Message')", new Object[] { selectedDate });
	        	Cursor c1 = database.rawQuery("SELECT Id,DownloadURL,Description FROM DownloadMediaFiles where CreatedDate=? and TypeOfMedia in('Msg','Message')", new String[] { selectedDate });
				if (c1.moveToFirst())
				{
					do  
					{
						String id = c1.getString(0).toString();
						String downloadURL = c1.getString(1).toString();
						String title = c1.getString(2).toString();
						MediaItem object=new MediaItem(id,title, downloadURL, "1", selectedDate, "", downloadURL);
						messages.add(object);
					}
					while (c1.moveToNext());
				}
				c1.close();
	        	
	        	 // The RecyclerView is configured inside the same try, so a database error leaves
	        	 // it with no layout manager or adapter and the list empty.
	        	 recyclerView =  findViewById(R.id.voice_rvCircularList);
				    recyclerView.setHasFixedSize(true);
				    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

				    TextMessageAdapter textMessageAdapter = new TextMessageAdapter(messages);
				    adapter = textMessageAdapter;
				    recyclerView.setAdapter(textMessageAdapter);
	        }
	        catch(Exception e)
	        {
	        	
	        }
	       
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
			// After finishing and starting MainActivityVoice, the key event is still passed to
			// super.
			if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
			{
				finish();
				Intent i = new Intent(getApplicationContext(), MainActivityVoice.class);
				startActivity(i);
			}
		return super.onKeyDown(keyCode, event);
	}
}
