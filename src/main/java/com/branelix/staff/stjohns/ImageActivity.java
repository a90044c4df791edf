/*
 * Full-screen image screen that shows a notification badge, plays a bundled notification sound
 * and, eight seconds later, hands the image view to PendingImageLoader. The badge count is the
 * stored notification total minus the number of rows in TableEventTextMessage, and
 * ImageNotificationClickListener recomputes it from the same fields. The back and home keys leave
 * for MainActivityVoice.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ru.nikartm.support.ImageBadgeView;

public class ImageActivity extends AppCompatActivity 
{

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image);
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch(Exception _ex) { }
        // From here on, uncaught exceptions go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try
        {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }
        catch(Exception _ex) { }
        try
        {
            notificationBadge = (ImageBadgeView)findViewById(R.id.notification);
            notificationBadge.setOnClickListener(new ImageNotificationClickListener(this));
            // eventCount is the row count of TableEventTextMessage, or 0 when the table is empty.
            android.database.Cursor cursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            if(cursor.getCount() >= 1)
                eventCount = cursor.getCount();
            else
                eventCount = 0;
            cursor.close();
            String totalNotifications = getSharedPreferences("TotalNotifications", MODE_PRIVATE).getString("TotalNotifications", "");
            // For example, a stored total of "20" with 8 event rows gives a badge of 12; an empty
            // value gives 0.
            if(totalNotifications.length() > 0)
                unreadCount = Integer.parseInt(totalNotifications) - eventCount;
            else
                unreadCount = 0;
            notificationBadge.setBadgeValue(unreadCount);
            notificationBadge.setBadgeOvalAfterFirst(true);
            notificationBadge.setBadgeTextSize(16F);
            notificationBadge.setMaxBadgeValue(999);
            notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
            notificationBadge.setShowCounter(true);
        }
        catch(Exception _ex) { }
        ImageView imageview = (ImageView)findViewById(R.id.imgSolution);
        try
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The sound is read from the APK assets, so the descriptor's start offset and length
            // locate it inside the package file; the descriptor is closed once setDataSource has
            // taken it.
            AssetFileDescriptor assetfiledescriptor = getAssets().openFd("iphonenotification.mp3");
            mediaPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
            assetfiledescriptor.close();
            // prepare() is synchronous, so playback can start immediately on the main thread.
            mediaPlayer.prepare();
            // The new Handler is bound to the main thread's looper, and PendingImageLoader runs
            // with the image view 8000 ms, i.e. eight seconds, after playback starts.
            mediaPlayer.start();
            (new Handler()).postDelayed(new PendingImageLoader(this, imageview), 8000L);
        }
        catch(Exception _ex) { }
        ((ImageView)findViewById(R.id.IMG_close)).setOnClickListener(new ImageBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Home finish this screen and open MainActivityVoice. Returning true for every
        // key means no key event reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivityVoice.class));
        }
        return true;
    }

    SQLiteDatabase database;
    int eventCount;
    MediaPlayer mediaPlayer;
    ImageBadgeView notificationBadge;
    int unreadCount;

    public ImageActivity()
    {
        database = null;
        eventCount = 0;
        unreadCount = 0;
    }
}
