/*
 * Screen that shows the staff member's send history. onCreate opens the private HIFISTAFF database
 * and reads the staff id from Registration_Details. If a network is connected, it starts
 * HistoryLoadTask with the staff id and school code; otherwise it shows a "No Internet
 * connectivity." dialog. configureRecyclerView prepares a single-column list layout and is not
 * called from onCreate. The Back and Home keys and the refresh menu item each start a new activity
 * with transitions suppressed.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerAdapter;

    ArrayList historyList = new ArrayList();
    String staffId;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_main);

        try {
            // If opening fails, database stays null, so the later query throws into its empty
            // catch and staffId stays null.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {
        }

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send History");
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        toolbar.setTitleTextColor(-1);
        // tint the toolbar icon white on API 21+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new HistoryVoiceClickListener(this));

        try {
            String sql = "SELECT StaffId FROM Registration_Details";
            Cursor cursor = database.rawQuery(sql, null);
            // Only the first registration row is read.
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnectionSuccess = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (isConnectionSuccess) {
                // staffId is passed as-is and is null when no registration row was found.
                new HistoryLoadTask(this).execute(new String[]{staffId, getString(R.string.schoolcode)});
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                dialogBuilder.setMessage("No Internet connectivity.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Close", new HistoryDialogCancelListener(this));
                dialogBuilder.show();
            }
        } catch (Exception ex) {
        }
    }

    public void configureRecyclerView() {
        // A GridLayoutManager with a span count of 1 lays items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size. Up
        // to 20 off-screen item views are kept cached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default back transition with the slide-right animations.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.fragmentmenu, paramMenu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back or Home finishes this screen and opens VoiceActivity with no transition animations.
        // The key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), VoiceActivity.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // Refresh restarts HistoryActivity, which reruns onCreate and loads the history again.
        if (paramMenuItem.getItemId() == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
