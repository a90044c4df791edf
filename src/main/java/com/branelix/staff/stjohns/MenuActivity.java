/*
 * Main menu screen listing 13 fixed entries, each a PairHolder of a label and a second string, in
 * a single-column RecyclerView through MainMenuAdapter. It also wires the back arrow and
 * notification badge to their listeners and counts TableEventTextMessage rows. Back and Home
 * return to MainActivity with no animation.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.MainMenuAdapter;
import com.branelix.staff.stjohns.models.PairHolder;

import java.util.ArrayList;
import java.util.Arrays;

import ru.nikartm.support.ImageBadgeView;

public class MenuActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList menuItems;
    int unreadCount = 0;
    ImageView backButton;
    ImageBadgeView notificationBadge;
    int eventCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backButton = (ImageView) findViewById(R.id.back);
        // The list is empty when given to the adapter; items are added at the end of onCreate.
        menuItems = new ArrayList();
        MainMenuAdapter adapter = new MainMenuAdapter(this, menuItems);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The back arrow uses MenuToMainClickListener; the hardware keys are handled in onKeyDown
        // below.
        backButton.setOnClickListener(new MenuToMainClickListener(this));

       try
        {
           notificationBadge = (ImageBadgeView) findViewById(R.id.notification);

            notificationBadge.setOnClickListener(new MenuDashboardClickListener(this));
            // queryNumEntries counts rows in TableEventTextMessage; if the table is missing the
            // exception is swallowed and eventCount stays 0, while the badge listener set just
            // before is kept.
            eventCount = (int) android.database.DatabaseUtils.queryNumEntries(openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null), "TableEventTextMessage");
       } catch (Exception ex) {
        }
        // Fixed menu order; Profile comes first and Apply For Leave last, and two entries share
        // the "attendance" string.
        menuItems.addAll(Arrays.asList(new PairHolder[]{new PairHolder("Profile", "ic_report"), new PairHolder("Today Attendance", "attendance"), new PairHolder("Special Class Late Comers", "attendance"), new PairHolder("Homework/Activity", "homework"), new PairHolder("Marks", "marks"), new PairHolder("Class Time Table", "timetable"), new PairHolder("Voice/Photos/Pdf/Text(Send)",
                  "recordmessage"), new PairHolder("Voice/Photos/Pdf/Text(Inbox)", "receive"), new PairHolder("Online Package", "onlinetest"), new PairHolder("Chat Messenger", "chat"), new PairHolder("Book Reservation", "bookreservation"), new PairHolder("Lesson Planning", "lessonplanning"), new PairHolder("Apply For Leave", "leave")}));
        // Items were added after the adapter was attached, so it is told to refresh once here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Always returns true, so no key reaches the default handling. Back or Home returns to
     * MainActivity without animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(0, 0);
        }
        return true;
    }
}
