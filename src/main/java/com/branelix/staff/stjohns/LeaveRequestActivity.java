/*
 * Screen for sending a staff leave request. On creation it opens the local HIFISTAFF database,
 * reads the staff id, fills both date fields with today's date and attaches the pickers for the
 * dates and the reason. The toolbar's send action posts staff id, dates, reason and note through
 * LeaveRequestUpdateTask when a network is connected. Refresh restarts the screen. The back and
 * home keys ask for confirmation before leaving.
 */
package com.branelix.staff.stjohns;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LeaveRequestActivity extends AppCompatActivity {

    /**
     * Formats dates as datePattern in the US locale; it is created in onCreate, so it is null
     * before then.
     */
    SimpleDateFormat dateFormat;
    /**
     * Captured when the activity object is built, so "today" in the date fields is the
     * construction time.
     */
    Calendar calendar;
    TextView fromDateView;
    TextView toDateView;
    TextView reasonView;
    /**
     * Free-text note sent as the fifth value of the leave request.
     */
    private EditText noteView;
    SQLiteDatabase database;
    /**
     * The StaffId of the first Registration_Details row; it stays null if the table is empty or
     * cannot be read.
     */
    String staffId;
    String datePattern;
    int selectedId;

    public LeaveRequestActivity() {
        calendar = Calendar.getInstance();
        datePattern = "dd-MM-yyyy";
        selectedId = -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isNetPresent;

        // Handle item selection
        int id = item.getItemId();

        switch (id)
        {

            case R.id.actionSend:


                ConnectivityManager cm4 =
                        (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork4 = cm4.getActiveNetworkInfo();
                isNetPresent = activeNetwork4 != null && activeNetwork4.isConnected();

                if (isNetPresent) {

                    // Argument order matters to the task: staff id, from date, to date, reason and
                    // note, all taken as the text shown at the moment of sending.
                    new LeaveRequestUpdateTask(this).execute(new String[]{staffId,
                            fromDateView.getText().toString(),toDateView.getText().toString(),
                            reasonView.getText().toString(),
                            noteView.getText().toString()});

                } else {//Internet Alert Start.

                    CharSequence text = "No Internet Connection";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(this, text, duration);
                    toast.show();

                }//Internet Alert End.

                break;

            // Restarts the screen without transition animations, which resets the dates to today
            // and clears the reason and note.
            case R.id.actionRefresh:
                finish();
                overridePendingTransition(0, 0);
                startActivity(new Intent(getApplicationContext(), LeaveRequestActivity.class));
                overridePendingTransition(0, 0);
                break;


        }
        // Both handled items also fall through to the superclass, and its result is what is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in,
                R.animator.trans_right_out);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        // Installs a process-wide handler for uncaught exceptions, tied to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));


        try {
            // The database is opened quietly; if opening fails, database stays null, and the
            // staff-id lookup below then fails inside its own try, leaving staffId null.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE,
                    null);

        } catch (Exception e) {
        }

        try {

            Cursor curStaffId = database.rawQuery(
                    "SELECT StaffId FROM Registration_Details", null);
            if (curStaffId.moveToFirst()) {
                staffId = curStaffId.getString(0);
            }
            curStaffId.close();

        } catch (Exception e) {
        }

        fromDateView = (TextView) findViewById(R.id.apply_leave_date_from_textview);
        toDateView = (TextView) findViewById(R.id.apply_leave_date_to_textview);
        reasonView = (TextView) findViewById(R.id.apply_leave_reason_textview);
        noteView = (EditText) findViewById(R.id.apply_leave_note_edittext);


        // Built before the date views are filled, because the two lines below use it.
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);

        //set current date into textview
        fromDateView.setText(dateFormat.format(calendar.getTime()));
        toDateView.setText(dateFormat.format(calendar.getTime()));


        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setTitle("Leave Request");

        toolbar.setTitleTextColor(-1);
        // Drawable tinting is only available from API 21, so on older devices the navigation icon
        // keeps its default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }

        // The toolbar's navigation (up) button is handled by its own listener, separate from the
        // menu items.
        toolbar.setNavigationOnClickListener(new LeaveRequestMenuClickListener(this));


        // The two date fields use different listener types, one for the start date and one for the
        // end date, each wrapped by its own click listener.
        LeaveDateSetListener fromDate = new LeaveDateSetListener(this);
        LeaveDatePickerListener toDate = new LeaveDatePickerListener(this);

        fromDateView.setOnClickListener(new DatePickerClickListener(this, fromDate));
        toDateView.setOnClickListener(new ToDatePickerClickListener(this, toDate));

        reasonView.setOnClickListener(new ReasonPickerListener(this));




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the attendance menu resource, which supplies the send and refresh items handled
        // above.
        getMenuInflater().inflate(R.menu.attendance, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the screen stays open until the user picks Yes in
        // the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            AlertDialog.Builder alert = new AlertDialog.Builder(
                    LeaveRequestActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            alert.setMessage("If you leave before saving, your changes will be lost.");
            alert.setCancelable(false);
            alert.setPositiveButton("Yes",
                    new LeaveRequestExitListener(this));
            alert.setNegativeButton("No",
                    new LeaveRequestDialogCancelListener(this));
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
