/*
 * Screen for general notifications: it reads the staff id from the local HIFISTAFF database and,
 * when a network is connected, starts VoiceMediaSyncTask with it. It installs CrashHandler as the
 * default handler for uncaught exceptions and sets up a toolbar whose navigation button has its
 * own listener. Back, Home and the refresh menu item each finish this screen and start another
 * activity, either MenuActivity or this screen again.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivityVoice extends AppCompatActivity {
    RecyclerView recyclerView;
    SQLiteDatabase database;
    RecyclerView.Adapter adapter;
    String staffId;
    /**
     * Unlike MainActivity, staffId has no default here. With no registration row it stays null and
     * is passed to VoiceMediaSyncTask as null.
     */
    List dates = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_menu);
        try {
            // Runs after setContentView inside a try, so any exception from these window calls is
            // swallowed and the screen still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
        // This replaces the handler for uncaught exceptions on every thread, not only for this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {
        }
        try {
            Cursor cursor = database.rawQuery("SELECT Name,StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                // The id is read from the second column of the first registration row only.
                staffId = cursor.getString(1);
            }
            cursor.close();

            int onlineCount;
            NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                onlineCount = 1;
            } else {
                onlineCount = 0;
            }
            if (onlineCount != 0) {
                // The sync starts only when connected; offline, nothing is loaded in onCreate.
                new VoiceMediaSyncTask(this).execute(staffId);
            }
        } catch (Exception ex) {
        }
        recyclerView = (RecyclerView) findViewById(R.id.datesList_rvDateList);


        Toolbar toolBar = (Toolbar) findViewById(R.id.my_toolbar);

        setSupportActionBar(toolBar);
        // The toolbar must be set as the support action bar before getSupportActionBar returns it
        // to set the title.
        getSupportActionBar().setTitle("General Notification");

        toolBar.setTitleTextColor(Color.WHITE);

        // setTint on a Drawable needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolBar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        toolBar.setNavigationOnClickListener(new MainActivityVoiceMenuClickListener(this));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity finishes, giving a slide-right exit animation.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragmentmenu, menu);

        // Returning true makes the inflated menu, with its refresh item, visible.
        return true;
    }

    /**
     * Back or Home closes this screen and opens MenuActivity without animation. The event
     * still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            // Refresh restarts this screen with no animation, so onCreate reads the staff id and
            // starts the sync again.
            startActivity(new Intent(getApplicationContext(), MainActivityVoice.class));
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);

    }
}
