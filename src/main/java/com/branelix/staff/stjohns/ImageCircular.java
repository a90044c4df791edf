/*
 * Lists the image media downloaded for one date, which is passed in the SEL_DATE extra. onCreate
 * opens the local database and sets the notification badge to the stored total minus the
 * TableEventTextMessage row count. It then marks that date's image rows with flag 1, reads them
 * into MediaItem objects and hands the list to ImageListAdapter in a vertical RecyclerView. The
 * back and home keys return to MainActivityVoice.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.ImageListAdapter;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class ImageCircular extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        try
        {
            // Window flags are set before setContentView inflates the layout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch(Exception _ex) { }
        setContentView(R.layout.activity_image_circular);
        try
        {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }
        catch(Exception _ex) { }
        ((ImageView)findViewById(R.id.btnBack)).setOnClickListener(new ImageCircularMainClickListener(this));
        try
        {
            notificationBadge = (ImageBadgeView)findViewById(R.id.notification);
            notificationBadge.setOnClickListener(new ImageCircularNotificationsListener(this));
            android.database.Cursor cursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            // eventCount becomes the TableEventTextMessage row count, or 0 if the table is empty.
            // The badge shows the stored total minus it, so "15" with 4 rows shows 11.
            if(cursor.getCount() >= 1)
                eventCount = cursor.getCount();
            else
                eventCount = 0;
            cursor.close();
            String totalNotifications = getSharedPreferences("TotalNotifications", MODE_PRIVATE).getString("TotalNotifications", "");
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
        // This line is outside any try block, so the starting Intent must carry extras. A missing
        // SEL_DATE key yields an empty date, which matches only rows with an empty CreatedDate.
        selectedDate = getIntent().getExtras().getString("SEL_DATE", "");
        mediaItems = new ArrayList();
        try
        {
            // Every image row for the date is marked with flag 1 before the list is read, so
            // opening the screen alone sets the mark.
            database.execSQL("update DownloadMediaFiles set flag=1 where CreatedDate=? and TypeOfMedia='Image'", new Object[] {
                String.valueOf(selectedDate)
            });
            String query = "SELECT Id,DownloadURL,Description FROM DownloadMediaFiles where CreatedDate=? and TypeOfMedia='Image'";
            android.database.Cursor cursor1 = database.rawQuery(query, new String[] {
                String.valueOf(selectedDate)
            });
            if(cursor1.moveToFirst())
                do
                {
                    String id = cursor1.getString(0).toString();
                    String downloadUrl = cursor1.getString(1).toString();
                    String description = cursor1.getString(2).toString();
                    // The download URL is passed twice and the selected date once; the fixed "1"
                    // and the empty string fill the remaining positions.
                    MediaItem mediaitem = new MediaItem(id, description, downloadUrl, "1", selectedDate, "", downloadUrl);
                    mediaItems.add(mediaitem);
                } while(cursor1.moveToNext());
            cursor1.close();
            imageListView = (RecyclerView)findViewById(R.id.image_rvCircularList);
            // setHasFixedSize tells the RecyclerView that changes to its items do not alter its
            // own size, so it can skip those relayouts.
            imageListView.setHasFixedSize(true);
            imageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mediaAdapter = new ImageListAdapter(this, mediaItems);
            imageListView.setAdapter((ImageListAdapter)mediaAdapter);
        }
        catch(Exception _ex) { }
    }

    /**
     * Back and Home finish this screen and open MainActivityVoice without animations. The key
     * still goes to super afterwards, so the default handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MainActivityVoice.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    SQLiteDatabase database;
    int eventCount;
    private RecyclerView imageListView;
    private RecyclerView.Adapter mediaAdapter;
    private List mediaItems;
    ImageBadgeView notificationBadge;
    String selectedDate;
    int unreadCount;

    public ImageCircular()
    {
        database = null;
        eventCount = 0;
        unreadCount = 0;
    }
}
