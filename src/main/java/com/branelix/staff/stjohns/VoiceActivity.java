/*
 * Shows the staff messaging menu as a one-column list of six entries and, when online, starts
 * SpecialClassSubjectsTask. onCreate reads the staff id from Registration_Details. Only when there
 * is an active connected network does it pass that id, with the school code from resources, to the
 * task. The list is driven by MenuAdapter over PairHolder label and icon-name pairs. Back or Home
 * finishes this screen and opens MenuActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.MenuAdapter;
import com.branelix.staff.stjohns.models.PairHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class VoiceActivity extends AppCompatActivity  {

    RecyclerView recyclerView;
    ArrayList items;
    ImageView backButton;
    SQLiteDatabase database;
    String staffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        try {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }

        try{
            // With no registration row, staffId stays null, and the task is still started with it
            // when the device is online.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){}

        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no network, and that counts as
            // offline.
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            if(isConnected) {
                new SpecialClassSubjectsTask(this).execute(staffId,getString(R.string.schoolcode));
            }
        }catch (Exception e){}

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backButton = (ImageView) findViewById(R.id.back);

        items = new ArrayList();
        // The adapter is given the empty list first; the six entries are added below and shown by
        // notifyDataSetChanged.
        final RecyclerView.Adapter adapter = new MenuAdapter(this, items);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        backButton.setOnClickListener(new VoiceMenuClickListener(this));

        // Each label is paired with a drawable name given as a string, in display order.
        items.addAll(Arrays.asList(
                new PairHolder("Text Message", "ic_msgng"),
                new PairHolder("Video Message", "ic_video_black"),
                new PairHolder("Voice Call", "ic_audio"),
                new PairHolder("Send Images", "ic_image"),
                new PairHolder("Send PDF", "ic_pdf"),
                new PairHolder("History", "ic_chat")
        ));

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            finish();
            startActivity(new Intent(getApplicationContext(),
                    MenuActivity.class));

        }

        // Every key, not just Back and Home, is consumed here, so super.onKeyDown is never
        // reached.
        return true;
    }

}
