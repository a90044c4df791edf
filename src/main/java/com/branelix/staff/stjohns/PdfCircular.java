/*
 * Lists the PDF circulars stored locally for one date and marks them as seen. onCreate opens the
 * HIFISTAFF database and sets up the notification badge: the stored TotalNotifications value minus
 * the TableEventTextMessage row count. It then reads the date from the SEL_DATE extra and sets
 * flag=1 on that date's PDF rows in DownloadMediaFiles. The same rows become MediaItem objects
 * shown in a vertical RecyclerView through PdfAdapter. The back and home keys open
 * MainActivityVoice.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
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

import com.branelix.staff.stjohns.adapters.PdfAdapter;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class PdfCircular extends AppCompatActivity {
    /**
     * Raw list of the MediaItem objects built in onCreate.
     */
    private List mediaItems;
    int messageCount;
    ImageBadgeView notificationBadge;
    int pendingNotifications;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mediaAdapter;
    SQLiteDatabase database;
    /**
     * The date from the SEL_DATE extra, matched exactly against CreatedDate.
     */
    String selectedDate;

    public PdfCircular() {
        super();
        this.messageCount = 0;
        this.pendingNotifications = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pdf_circular);
        try {
            // These window tweaks are best-effort; failures are ignored.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }

        // Replaces the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try {
            this.database = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }

        ((ImageView) this.findViewById(R.id.btnBack)).setOnClickListener(new PdfCircularMainClickListener(this));
        try {
            this.notificationBadge = (ImageBadgeView) this.findViewById(R.id.notification);
            this.notificationBadge.setOnClickListener(new PdfCircularNotificationsListener(this));
            // Counts zero or more rows; with no rows, messageCount stays 0.
            Cursor messageCursor = this.database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            if (messageCursor.getCount() >= 1) {
                this.messageCount = messageCursor.getCount();
            } else {
                this.messageCount = 0;
            }

            messageCursor.close();
            String totalNotifications = this.getSharedPreferences("TotalNotifications", MODE_PRIVATE).getString("TotalNotifications", "");
            if (totalNotifications.length() > 0) {
                // For example, a stored "10" with 4 message rows gives a badge of 6. A non-numeric
                // value throws and skips the rest of the badge setup.
                this.pendingNotifications = Integer.parseInt(totalNotifications) - this.messageCount;
            } else {
                this.pendingNotifications = 0;
            }

            this.notificationBadge.setBadgeValue(this.pendingNotifications);
            this.notificationBadge.setBadgeOvalAfterFirst(true);
            this.notificationBadge.setBadgeTextSize(16f);
            this.notificationBadge.setMaxBadgeValue(999);
            this.notificationBadge.setBadgeBackground(this.getResources().getDrawable(R.drawable.rounded_rectangle));
            this.notificationBadge.setShowCounter(true);
        } catch (Exception e) {
        }

        // This line is outside any try, so the starting intent must carry extras. A missing
        // SEL_DATE key gives "".
        this.selectedDate = this.getIntent().getExtras().getString("SEL_DATE", "");
        this.mediaItems = new ArrayList();
        try {
            // The update runs before the select, so every PDF for the date is marked even if the
            // list later fails to load. lower(TypeOfMedia) matches "PDF" in any letter case.
            this.database.execSQL("update DownloadMediaFiles set flag=1 where CreatedDate=? and lower(TypeOfMedia)='pdf'", new Object[]{this.selectedDate});
            Cursor mediaCursor = this.database.rawQuery("SELECT Id,DownloadURL,Description FROM DownloadMediaFiles where CreatedDate=? and lower(TypeOfMedia)='pdf'", new String[]{this.selectedDate});
            if (mediaCursor.moveToFirst()) {
                do {
                    // All three columns must be non-null. A null value throws here and ends the
                    // block in its catch, with no adapter set.
                    String id = mediaCursor.getString(0).toString();
                    String downloadUrl = mediaCursor.getString(1).toString();
                    String description = mediaCursor.getString(2).toString();
                    // The download URL fills two of MediaItem's constructor arguments.
                    MediaItem item = new MediaItem(id, description, downloadUrl, "1", this.selectedDate, "", downloadUrl);
                    this.mediaItems.add(item);
                } while (mediaCursor.moveToNext());
            }

            mediaCursor.close();
            this.recyclerView = (RecyclerView) this.findViewById(R.id.pdf_rvCircularList);
            this.recyclerView.setHasFixedSize(true);
            // Vertical and not reversed, so items appear in the order the query returned them.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            PdfAdapter pdfAdapter = new PdfAdapter(this, this.mediaItems);
            this.mediaAdapter = pdfAdapter;
            this.recyclerView.setAdapter(pdfAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back and home finish this screen and open MainActivityVoice with no transitions, and
            // the key is still passed to the superclass afterwards.
            this.finish();
            this.overridePendingTransition(0, 0);
            this.startActivity(new Intent(this.getApplicationContext(), MainActivityVoice.class));
            this.overridePendingTransition(0, 0);
        }

        return super.onKeyDown(keyCode, event);
    }
}
