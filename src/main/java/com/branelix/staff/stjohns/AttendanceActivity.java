/*
 * Runs the attendance screen for the current date: it checks the network and, when it is
 * connected, starts ClassSubjectsLoader to fill the class spinner. The three session switches and
 * their listeners decide which student list is shown, and clearStudentList empties the list, the
 * counts and mode together. loadCounts reads the total, present and absent counts from the local
 * Attendance_Details table for the chosen class, section and date. The send action needs a
 * section, a non-empty list and a mode before it starts AttendanceSyncTask, and onStart stores the
 * live activity in the static instance field.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.branelix.staff.stjohns.adapters.AttendanceStudentAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AttendanceActivity extends AppCompatActivity  {
    /**
     * Set in onStart to the activity being started, so other classes can reach the live screen
     * through it.
     */
    public static AttendanceActivity instance;
    TextView totalCountText, presentCountText , absentCountText;
    private Toolbar toolbar;
    SQLiteDatabase database;
    Switch morningSwitch, afternoonSwitch, fullDaySwitch;
    ListView studentList;
    /**
     * "" means no session is chosen; clearStudentList sets it back to "".
     */
    String mode = "";
    MaterialSpinner classSpinner;
    final Calendar calendar = Calendar.getInstance();
    SimpleDateFormat dateFormat;
    ArrayList students = new ArrayList();
    /**
     * date is today in day-month-year form with two-digit day and month; it is the toolbar title
     * and the AttendanceDate value in the queries.
     */
    String date,staffId, datePattern = "dd-MM-yyyy";
    /**
     * Both stay 0 until ClassSelectedListener finds the chosen class, and the send action requires
     * sectionId above 0.
     */
    int classId = 0, sectionId = 0;
    static String defaultString = "";
    String[] parts;

    /**
     * Empties the student list, gives the ListView a new "CA" adapter and sets its height to the
     * row heights plus one divider between each pair of rows, then resets the counts, the switches
     * and mode. For example, three rows of 100 px with 2 px dividers give 2 * 2 + 300 = 304 px.
     */
    static void clearStudentList(AttendanceActivity activity) {
        activity.students.clear();
        AttendanceStudentAdapter listAdapter = new AttendanceStudentAdapter(activity.students,
                activity.getApplicationContext(), "CA");
        activity.studentList.setAdapter(listAdapter);
        ListAdapter adapter = activity.studentList.getAdapter();
        if (adapter != null) {
            // measure every row so the list takes its full height
            int widthSpec = View.MeasureSpec.makeMeasureSpec(activity.studentList.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View view = null;
            int totalHeight = 0;
            for (int position = 0; position < adapter.getCount(); position++) {
                view = adapter.getView(position, view, activity.studentList);
                if (position == 0) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = activity.studentList.getLayoutParams();
            int dividerHeight = activity.studentList.getDividerHeight();
            layoutParams.height = (adapter.getCount() - 1) * dividerHeight + totalHeight;
            activity.studentList.setLayoutParams(layoutParams);
            activity.studentList.requestLayout();
            activity.totalCountText.setText("");
            activity.presentCountText.setText("");
            activity.absentCountText.setText("");
            activity.morningSwitch.setChecked(false);
            activity.afternoonSwitch.setChecked(false);
            activity.fullDaySwitch.setChecked(false);
            activity.mode = "";
        }
    }

    /**
     * Entry point for other classes that need the list and the counts emptied.
     */
    void setEnrollmentsListViews() { clearStudentList(this); }

    /**
     * A session switch was turned off: once no session is on, the list and counts are emptied.
     */
    void onModeSwitchUnchecked() {
        // For example, turning off morning while full day is still on keeps the current list.
        if (!morningSwitch.isChecked() && !afternoonSwitch.isChecked() && !fullDaySwitch.isChecked()) {
            clearStudentList(this);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        try {
            // Any exception here is swallowed so window setup
            // never stops onCreate.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception ignored) {

        }

        try{
            // If opening fails, database stays null and each later query fails inside its own try
            // block.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }catch (Exception ignored){}

        try{
            Cursor cur = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cur.moveToFirst()) {
                staffId = cur.getString(0);
            }
            cur.close();
        }catch (Exception ignored){}

        totalCountText = this.findViewById(R.id.txtTotalStudentCount);
        presentCountText = this.findViewById(R.id.txtTotalPresentStudentCount);
        absentCountText = this.findViewById(R.id.txtTotalAbsentStudentCount);
        classSpinner = this.findViewById(R.id.classList);
        studentList = this.findViewById(R.id.listView);
        toolbar = findViewById(R.id.my_toolbar);
        morningSwitch = this.findViewById(R.id.txtMorning);
        afternoonSwitch = this.findViewById(R.id.txtAfterNoon);
        fullDaySwitch = this.findViewById(R.id.txtFullDay);

        morningSwitch.setOnCheckedChangeListener(new MorningSwitchListener(this));
        afternoonSwitch.setOnCheckedChangeListener(new AfternoonSwitchListener(this));
        fullDaySwitch.setOnCheckedChangeListener(new FullDaySwitchListener(this));
        // Locale.US keeps the digits in the date the same whatever the device language.
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        date = dateFormat.format(calendar.getTime());

        this.setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(date);

        // -1 is the ARGB value for opaque white.
        toolbar.setTitleTextColor(-1);
        if (Build.VERSION.SDK_INT >= 21) {
            android.graphics.drawable.Drawable drawable = toolbar.getNavigationIcon();
            drawable.setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new AttendanceNavigationClickListener(this));

        try{
            // The class list is loaded only when there is an active, connected network; the staff
            // id and the school code string are passed to the loader.
            NetworkInfo networkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            if (isConnected) {
                new ClassSubjectsLoader(AttendanceActivity.this).execute(staffId, getString(R.string.schoolcode));
            } else {
                // The dialog cannot be dismissed by tapping outside, so only its Close button ends
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("No Internet connectivity.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new DismissAttendanceDialogListener(this));
                builder.show();
            }
        }catch (Exception ignored){}
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.attendance, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionSend) {
            try {
                // All four must hold: a date, a chosen section, at least one student row and a
                // chosen session; when there is no network nothing happens and no message is
                // shown.
                if ((date.length() > 0) && (sectionId > 0) && (studentList.getAdapter().getCount() > 0) && (mode != "")) {
                    NetworkInfo networkInfo = ((ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();

                    if (isConnected) {
                        new AttendanceSyncTask(AttendanceActivity.this).execute();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select class/mode", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.actionRefresh) {
            // Refresh finishes this screen and starts a new copy of it without animation, so the
            // class and session choices start over.
            this.finish();
            this.overridePendingTransition(0, 0);
            this.startActivity(new Intent(this.getApplicationContext(), com.branelix.staff.stjohns.AttendanceActivity.class));
            this.overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs three queries on Attendance_Details for the given class, section and today's date: all
     * rows, rows with status 'P' and rows with status 'A'. For example, 40 rows with 37 'P' and 3
     * 'A' show 40, 37 and 3, and rows with any other status count only in the total. If a query
     * fails, the counts keep their earlier text.
     */
    public void loadCounts(int classId, int sectionId) {
        try {
            Cursor cur = database.rawQuery("select * from Attendance_Details where class_id=" + classId + " and " +
                    "AttendanceDate='" + date + "' and section_id=" + sectionId, null);
            int count = cur.getCount();
            cur.close();

            totalCountText.setText(""+count);

            Cursor curPrs = database.rawQuery("select * from Attendance_Details where class_id=" + classId + " and " +
                    "AttendanceDate='" + date + "' and section_id=" + sectionId + " and status='P'", null);
            int presentCount = curPrs.getCount();
            curPrs.close();
            presentCountText.setText(""+presentCount);

            Cursor curABS = database.rawQuery("select * from Attendance_Details where class_id=" + classId + " and " +
                    "AttendanceDate='" + date + "' and section_id=" + sectionId + " and status='A'", null);
            int absentCount = curABS.getCount();
            curABS.close();
            absentCountText.setText(""+absentCount);

        } catch (Exception ignored) {}
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        // Slide animation from the right for the closing screen.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, and the dialog cannot be dismissed by tapping outside,
        // so the user must choose Yes or No.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new AttendanceExitDialogListener(this));
            builder.setNegativeButton("No", new AttendanceCancelDialogListener(this));
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        instance = this;
    }
}
