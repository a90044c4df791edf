/*
 * Lists the Audio media rows stored for one date. onCreate installs CrashHandler and shows an
 * unread badge computed from a stored total and the TableEventTextMessage row count. It then takes
 * the date from the SEL_DATE extra, sets flag=1 on the matching DownloadMediaFiles rows, and feeds
 * those rows to VoiceAdapter as MediaItem objects. Back or Home returns to MainActivityVoice.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.VoiceAdapter;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class VoiceCircular extends AppCompatActivity {

    SQLiteDatabase database;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * MediaItem rows for the chosen date, built once in onCreate.
     */
    private List items;
    String selectedDate;
    ImageBadgeView notificationBadge;
    /**
     * eventCount is the TableEventTextMessage row count; unreadCount is the stored total minus
     * that count.
     */
    int eventCount = 0;
    int unreadCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_circular);

        try{
            // These window calls sit in a try, so a failure here skips the remaining window
            // settings without stopping the screen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch(Exception e){}

        // Replaces the JVM-wide default handler, so uncaught exceptions on threads without their
        // own handler go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        try {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {}

        ImageView back = (ImageView) findViewById(R.id.btnBack);
        back.setOnClickListener(new VoiceCircularMainClickListener(this));

        try{

            notificationBadge = (ImageBadgeView) findViewById(R.id.notification);
            notificationBadge.setOnClickListener(new VoiceCircularNotificationsListener(this));

            Cursor cursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            // With zero rows, eventCount ends up 0 on either branch.
            if (cursor.getCount() >= 1) {
                eventCount = cursor.getCount();
            } else {
                eventCount = 0;
            }
            cursor.close();

            SharedPreferences preferences = getSharedPreferences("TotalNotifications",MODE_PRIVATE);
            // The total is stored as a string; empty or absent gives 0 unread, while a total of 20
            // with 8 event rows shows 12. A non-numeric value throws, and the catch skips the rest
            // of the badge setup.
            String totalNotify = preferences.getString("TotalNotifications","");
            if(totalNotify.length() > 0)
                unreadCount = Integer.parseInt(totalNotify) - eventCount;
            else
                unreadCount = 0;

            this.notificationBadge.setBadgeValue(unreadCount);
            this.notificationBadge.setBadgeOvalAfterFirst(true);
            this.notificationBadge.setBadgeTextSize(16.0f);
            this.notificationBadge.setMaxBadgeValue(999);
            Drawable myDrawable = getResources().getDrawable(R.drawable.rounded_rectangle);
            this.notificationBadge.setBadgeBackground(myDrawable);
            this.notificationBadge.setShowCounter(true);

        }catch (Exception e){}


        Bundle extras = getIntent().getExtras();
        // Callers must pass SEL_DATE: this line is outside any try, and getExtras returns null
        // when the intent has no extras.
        selectedDate = extras.getString("SEL_DATE","");

        items = new ArrayList();
        try {
            // Only TypeOfMedia 'Audio' rows for the date are flagged, and they stay flagged even
            // if the query or adapter setup below fails.
            database.execSQL("update DownloadMediaFiles set flag=1 where CreatedDate=? and TypeOfMedia='Audio'", new Object[]{selectedDate});
            Cursor cursor = database.rawQuery("SELECT Id,DownloadURL,Description FROM DownloadMediaFiles where CreatedDate=? and TypeOfMedia='Audio'", new String[]{selectedDate});
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0).toString();
                    String descriptionText = cursor.getString(2).toString();
                    String downloadUrl = cursor.getString(1).toString();
                    // DownloadURL fills both the third and the last MediaItem slots, with "1" and
                    // an empty string in two others.
                    items.add(new MediaItem(id, descriptionText, downloadUrl, "1", selectedDate,"",downloadUrl));
                } while (cursor.moveToNext());
            }
            cursor.close();

            recyclerView = (RecyclerView) findViewById(R.id.voice_rvCircularList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

            // VoiceAdapter takes the context first and the list second, the reverse of
            // VideoAdapter's argument order.
            adapter = new VoiceAdapter(this,items);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            // Finishes, then opens MainActivityVoice with animations off; the key still goes on to
            // super.onKeyDown.
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(),
                    MainActivityVoice.class));
            overridePendingTransition(0, 0);
        }

        return super.onKeyDown(keyCode, event);
    }
}
