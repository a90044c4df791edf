/*
 * Shows a staff member's timetable for a day, starting with today. onCreate reads the staff id
 * from the local database, shows today's date and weekday, and stores that date in the static
 * currentDate. When online it starts TimeTableFetchTask with the staff id and the date. The arrow,
 * back and edit buttons get listeners that receive this activity, and fitListHeight sets the
 * list's height to the sum of its rows.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffTimeTableNew extends AppCompatActivity {
    /**
     * Package-wide static that holds the dd-MM-yyyy date, set to today in onCreate.
     */
    static String currentDate = "";
    ListView timetableList;
    String staffId;
    SQLiteDatabase database;
    ArrayList periods = new ArrayList();
    int dayOffset = 0;
    ImageView previousArrow, nextArrow;
    /**
     * No Locale is passed, so the weekday name follows the device's default locale.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    TextView dateLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_time_table_new);
        try {
            this.database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e2) {
        }
        try {
            Cursor temp = this.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (temp.moveToFirst()) {
                this.staffId = temp.getString(0);
            }
            temp.close();
        } catch (Exception e3) {
        }
        this.timetableList = (ListView) findViewById(R.id.recycler_view);
        this.previousArrow = (ImageView) findViewById(R.id.timetable_back_arrow_imageview);
        this.nextArrow = (ImageView) findViewById(R.id.timetable_forward_arrow_imageview);
        this.dateLabel = (TextView) findViewById(R.id.timetable_date_textview);
        Date date = new Date();
        String dayName = this.dayFormat.format(date);
        String currentDate2 = this.dateFormat.format(date);
        this.dateLabel.setText(currentDate2 + "\n" + dayName);
        currentDate = currentDate2;
        boolean blnInternet = false;
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            blnInternet = true;
        }
        if (blnInternet) {
            // When offline, nothing here fills the list.
            new TimeTableFetchTask(this).execute(this.staffId, currentDate);
        }
        this.previousArrow.setOnClickListener(new PreviousDayClickListener(this));
        this.nextArrow.setOnClickListener(new NextWeekListener(this));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new StaffTimeTableBackListener(this));
        ((ImageView) findViewById(R.id.editbtn)).setOnClickListener(new TimeTableUpdateClickListener(this));
    }

    /**
     * Needs an adapter already set on the list: with none, getAdapter returns null and the loop
     * throws. Every row is measured through one reused view, and only the first row gets
     * LayoutParams.
     */
    public void fitListHeight() {
        ListAdapter listAdapter = this.timetableList.getAdapter();
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(this.timetableList.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, this.timetableList);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // UNSPECIFIED lets each row report its natural height.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = this.timetableList.getLayoutParams();
        // The square of the row count is added as spacing: 4 rows of 50px give 200 + 16 = 216px.
        params.height = (listAdapter.getCount() * listAdapter.getCount()) + totalHeight;
        this.timetableList.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home replaces this screen with MenuActivity, without animation.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            overridePendingTransition(0, 0);
        }
        // Unlike the special-class screens, this method does not consume the key; it still passes
        // the key to the default handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
