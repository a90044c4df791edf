/*
 * First-launch onboarding screen that also prepares local storage. onCreate creates each local
 * SQLite table if absent and installs a process-wide crash handler. It then sends returning users
 * straight to LoginActivity, based on the IsFirstTimeLaunch flag in WelcomePreferences. For first
 * launches it shows three slide layouts in a ViewPager with a row of dot indicators. Separate
 * listener classes handle page changes and the skip, next and get-started buttons, reaching back
 * into this activity through its package-visible fields and launchLogin, which clears the
 * first-launch flag so later starts bypass the slides.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class WelcomeActivity extends AppCompatActivity
{
	/**
	 * Package-visible so the separate listener classes can reach these views.
	 */
	ViewPager viewPager;
	Button skipButton;
	Button nextButton;
	Button getStartedButton;
	
	private LinearLayout layoutDots;
	/**
	 * One bullet TextView per slide, rebuilt on every addDotsIndicator call.
	 */
	private TextView[] dots;
	private WelcomePreferences preferenceManager;
	
	private WelcomePagerAdapter viewPagerAdapter;
	
	SQLiteDatabase database;
	
	/**
	 * Slide layout resources in page order; its length sets the number of dots, and it is assigned
	 * in onCreate before anything reads it.
	 */
	int[] layouts;
	
	/**
	 * Created during field initialisation with this activity, so it already exists when onCreate
	 * registers it on the pager.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener ( this );
	
	/**
	 * Index of the page the given offset away from the current one
	 */
	static int getItem ( WelcomeActivity activity, int i )
	{
		// On page 1 an offset of 1 gives 2; the sum is not clamped to the slide range, so page 2
		// plus 1 yields 3, past the last of the three slides.
		return activity.viewPager.getCurrentItem () + i;
	}
	
	void launchLogin ( )
	{
		// Recording false here is what makes the check in onCreate route later launches straight
		// to login.
		preferenceManager.editor.putBoolean ( "IsFirstTimeLaunch", false );
		
		// commit writes synchronously, so the flag is stored before this activity finishes.
		preferenceManager.editor.commit ();
		
		// Finishing before starting login keeps the welcome screen off the back stack, so Back
		// from login does not return to the slides.
		finish ();
		
		// Zero resource ids disable the enter and exit animations, once around finish and once
		// around the new activity start.
		overridePendingTransition ( 0, 0 );
		
		Intent intent = new Intent ( WelcomeActivity.this, LoginActivity.class );
		
		startActivity ( intent );
		
		overridePendingTransition ( 0, 0 );
	}
	
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		
		setContentView ( R.layout.activity_welcome );
		
		/**
		 * create the local tables if they don't exist yet
		 */
		try
		{
			// Every statement uses CREATE TABLE IF NOT EXISTS, so running this on each start
			// changes nothing once the tables exist; an exception stops the remaining statements
			// and is caught and ignored below.
			database = openOrCreateDatabase ( "HIFISTAFF", MODE_PRIVATE, null );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS ClassActivityMaster (ACTIVITYID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Activity_Id text,Class_Id INTEGER," +
    	    		              "Class_Name text,Section_Id INTEGER,Section text,Subject_Id INTEGER,Subject_Name text," +
    	    		              "Activity_Topic text,Activity_Title text,Activity_Description text,Activity_DueDate text," +
    	    		              "Activity_TotalPoints text,Activity_Type text,MsgType text,DownloadUrl text," +
    	    		              "Activity_CreatedTime text,Activity_CreatedDate text,PostCount text);" );
    	    
			database.execSQL( "CREATE TABLE IF NOT EXISTS ClassActivityPosts (PostId INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,activity_id text,student_id text," +
	    	        			  "student_name text,regno text,msgtype text,comments text,downloadurl text,updateddatetime text);" );
	    
			database.execSQL( "CREATE TABLE IF NOT EXISTS ClassActivityReplyPostLogs (PostId INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,activity_id text,student_id text," +
			        			  "comments text,points text,updateddatetime text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS ClassActivityViewPostLogs (PostId INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,activity_id text,student_id text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS ClassActivityComments (CommentsId INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Activity_Id text,Comments text," +
    	    	                  "PostBy text,PostedDate text);" );
    	    
			database.execSQL( "CREATE TABLE IF NOT EXISTS TableTimetableMasterNewUpdate (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Name text,URL text,PeriodNo text,PeriodTime text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS TableHistoryMasterNew (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,MsgType text,MsgDate text,MsgTo text,DownloadUrl text,Description text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS TableYoutubeVideo (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,YoutubeId text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS TableEventList (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,EventTitle text,EventDescription text,Event_Image_URL text);" );
			
			database.execSQL( "CREATE TABLE IF NOT EXISTS TableEventTextMessage (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,EventTitle text,EventDescription text,EventDate text);" );
        	    
        	database.execSQL( "CREATE TABLE IF NOT EXISTS Registration_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Name VARCHAR,StaffId VARCHAR);" );
        	
        	database.execSQL( "CREATE TABLE IF NOT EXISTS Class_Teacher_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,class_name VARCHAR,section VARCHAR,class_id int,section_id int);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Exam_Type_New (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,exam_type_id int,exam_type VARCHAR,exam_type_flag VARCHAR,class_id int);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Staff_Details_New (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Staff_Name VARCHAR,Staff_Code VARCHAR," +
    	    		              "Father_Name VARCHAR,Email VARCHAR,DOB VARCHAR,PAddress VARCHAR,CAddress VARCHAR,MobileNo VARCHAR,BloodGroup VARCHAR,Religion VARCHAR,Community VARCHAR," +
    	    		              "Caste VARCHAR,Nationality VARCHAR,Gender VARCHAR,MartialStatus VARCHAR,Designation VARCHAR,Category VARCHAR,BioRefNo VARCHAR,AadharNo VARCHAR,EmisNo VARCHAR," +
    	    		              " PFNo VARCHAR,DateOfJoining VARCHAR,PanNo VARCHAR,Qualification VARCHAR);" );    	    
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Marks_Details_New (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Class_Id int,Section_Id int,Subject_Id int,ExamType_Id int,Student_id int," +
      				  "Student_Name VARCHAR,RollNo VARCHAR,TotalMarks VARCHAR,TotalMaxMark VARCHAR,InternalMarks VARCHAR,ExternalMarks VARCHAR,PracticalMarks VARCHAR,ExternalMaxMark VARCHAR," +
      				  "InternalMaxMark VARCHAR,PracticalMaxMark VARCHAR,InternalName VARCHAR,ExternalName VARCHAR,PracticalName VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Attendance_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Class_Id int,Section_Id int,Student_id int," +
        			              "Student_Name VARCHAR,RollNo VARCHAR,AttendanceDate VARCHAR,Status VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Special_Class_Attendance_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Class_Id int,Section_Id int,Student_id int," +
	              "Student_Name VARCHAR,RollNo VARCHAR,AttendanceDate VARCHAR,Status VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS HomeWork_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,class_id int,section_id int,subject_id int,homeworkdate VARCHAR,MSGCONTENT VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Special_Class_Subject_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,class_id int,class_name VARCHAR," +
              "section_id int,section_name VARCHAR,subject_id int,subject_name VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS Class_Subject_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,class_id int,class_name VARCHAR," +
              "section_id int,section_name VARCHAR,subject_id int,subject_name VARCHAR,DATEVAL VARCHAR);" );
    	    
    	    database.execSQL( "CREATE TABLE IF NOT EXISTS DownloadMediaFiles (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,RefId int,FileName VARCHAR,Description VARCHAR," +
              "DownloadURL VARCHAR,LocalPath VARCHAR,TypeOfMedia VARCHAR, CreatedDate VARCHAR,Flag int,Staff_id VARCHAR);" );

    	    database.execSQL( "CREATE TABLE IF NOT EXISTS School_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,Schoolname VARCHAR,Schoollogourl VARCHAR,MainPageUrl VARCHAR," +
              "ContactPerson VARCHAR,ContactMobile VARCHAR,ContactPhone VARCHAR, ContactEmail VARCHAR,ContactAddress VARCHAR,WebsiteUrl VARCHAR);" );
		}
		catch(Exception e){}
		
		// Installed as the default handler for every thread in the process, so uncaught exceptions
		// from this point on go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler( new CrashHandler(WelcomeActivity.this) );
		
		preferenceManager = new WelcomePreferences ( this );
		
		// A stored false means the slides were already finished or skipped; launchLogin finishes
		// this activity and opens LoginActivity, while the rest of onCreate still runs and sets up
		// the views.
		if ( preferenceManager.preferences.getBoolean ( "IsFirstTimeLaunch", true ) == false ) 
		{
			launchLogin ();
			
			finish();
		}
		
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
		
			View decorView = getWindow().getDecorView();
			
			// Lets the content lay out behind the status bar with stable insets; together with the
			// transparent status bar set below, the slides draw under the system bar.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			
			decorView.setSystemUiVisibility(uiOptions);
		}
		
		viewPager = ( ViewPager ) findViewById ( R.id.view_pager );
		layoutDots = ( LinearLayout ) findViewById ( R.id.layoutDots );
		skipButton = ( Button ) findViewById( R.id.btn_skip );
		nextButton = ( Button ) findViewById ( R.id.btn_next );
		getStartedButton  = ( Button ) findViewById ( R.id.get_started );
		
        // Array order is page order, and addDotsIndicator below depends on this array already
        // being set.
        layouts = new int[] {R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};
		
		// Page 0 is the first slide, so its dot starts active.
		addDotsIndicator ( 0 );
		
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
			Window window = getWindow ();
			
			// This flag is needed for setStatusBarColor to take effect.
			window.addFlags ( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
			
			window.setStatusBarColor ( Color.TRANSPARENT );
		}
		
		viewPagerAdapter = new WelcomePagerAdapter ( this );
		
		viewPager.setAdapter ( viewPagerAdapter );
		
		// From here page changes go to WelcomePageChangeListener, which was given this activity in
		// its constructor.
		viewPager.addOnPageChangeListener ( pageChangeListener );
		
		// Skip leads to launchLogin via WelcomeSkipListener; next and get-started each have their
		// own listener class.
		skipButton.setOnClickListener ( new WelcomeSkipListener ( this ) );
		
		getStartedButton.setOnClickListener ( new WelcomeGetStartedListener ( this ) );
		
		nextButton.setOnClickListener ( new WelcomeNextClickListener ( this ) );
	}
	
	/**
	 * Rebuilds the dot row from scratch for the given page: one bullet per slide, all in the
	 * inactive colour chosen by that page, then the current page's bullet recoloured with its
	 * active colour.
	 */
	void addDotsIndicator ( int currentPage )
	{
		dots = new TextView[layouts.length];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

		// Clearing first keeps repeated calls from appending a second row of dots.
		layoutDots.removeAllViews();
		for ( int i = 0; i < dots.length; i++ ) 
		{
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			// Size 35 is in scale-independent pixels, the default unit of setTextSize(float).
			dots[i].setTextSize(35);
			// currentPage indexes both colour arrays, so it must stay below the slide count and
			// below each colour array's length; with three slides and page 2, colour index 2 is
			// read for every dot.
			dots[i].setTextColor(colorsInactive[currentPage]);
			layoutDots.addView(dots[i]);
		}

		/**
		 * Activate current dot
		 */
		if (dots.length > 0)
			dots[currentPage].setTextColor(colorsActive[currentPage]);
	}
}
