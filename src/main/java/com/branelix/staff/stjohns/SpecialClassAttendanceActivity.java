/*
 * Takes today's special-class attendance (titled late comers) and keeps it in the local HIFISTAFF
 * SQLite database. onCreate reads the staff id and builds the class and section choices from
 * Special_Class_Subject_Details. When online it starts SpecialAttendanceSubjectsTask; offline it
 * fills the spinner itself. loadAttendanceForClass turns class and section names into ids, then
 * either starts SpecialAttendanceLoadTask or reads today's local rows into the list, sets the
 * counters through updateCounts and stretches the list to its full height. onStart publishes the
 * running screen through the static instance field.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branelix.staff.stjohns.adapters.SpecialAttendanceStudentAdapter;
import com.branelix.staff.stjohns.models.AttendanceRecord;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SpecialClassAttendanceActivity extends AppCompatActivity {

    /**
     * Set in onStart to the screen that started most recently; nothing in this class clears it.
     */
    public static SpecialClassAttendanceActivity instance;

    static String statusText = "";

    TextView totalCountView, presentCountView, absentCountView;
    ListView studentListView;
    SQLiteDatabase database;
    String staffId, attendanceDate;
    /**
     * Spinner entries: index 0 is the "Select Class" prompt, and each later entry is a class name
     * and a section name joined by a tab.
     */
    String[] classOptions;
    SimpleDateFormat dateFormat;
    MaterialSpinner classSpinner;
    final Calendar calendar = Calendar.getInstance();
    /**
     * AttendanceRecord rows for the chosen class, rebuilt on each offline load and handed to the
     * list adapter.
     */
    ArrayList records = new ArrayList();
    /**
     * attendanceDate is compared as text against AttendanceDate, so this pattern must match how
     * stored dates are written.
     */
    String datePattern = "dd-MM-yyyy";
    /**
     * Both stay 0 until a lookup finds a row; a lookup that finds no match keeps the previous ids.
     */
    int classId = 0, sectionId = 0;

    /**
     * Offline, it builds records, sets the counters and resizes the list. Any exception is
     * swallowed, and the screen keeps whatever it showed before.
     */
    public void loadAttendanceForClass(String className, String sectionName) {
        int rowIndex;
        try {
            SQLiteDatabase sQLiteDatabase = this.database;
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT class_id,section_id FROM Special_Class_Subject_Details where class_name=?");
            sb.append(" and section_name=?");
            sb.append(" group by class_id,section_id");
            // The names are bound as arguments, group by collapses repeated subject rows into one
            // id pair, and only the first pair is read.
            Cursor temp = sQLiteDatabase.rawQuery(sb.toString(), new String[]{String.valueOf(className), String.valueOf(sectionName)});
            if (temp.moveToFirst()) {
                this.classId = temp.getInt(0);
                this.sectionId = temp.getInt(1);
            }
            temp.close();
            boolean blnInternet = false;
            // Online means an active network that reports itself connected; a null NetworkInfo
            // counts as offline.
            NetworkInfo netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                blnInternet = true;
            }
            if (blnInternet) {
                // The task takes over loading, so the local query and the list setup below are
                // skipped.
                new SpecialAttendanceLoadTask(SpecialClassAttendanceActivity.this).execute(String.valueOf(this.classId), String.valueOf(this.sectionId), getString(R.string.schoolcode));
                return;
            }
            SQLiteDatabase sQLiteDatabase2 = this.database;
            StringBuilder sb2 = new StringBuilder();
            // The ids are ints and the date comes from dateFormat, so they are appended straight
            // into the SQL text.
            sb2.append("select student_id,student_name,rollno,Status from Special_Class_Attendance_Details where class_id=");
            sb2.append(this.classId);
            sb2.append(" and section_id=");
            sb2.append(this.sectionId);
            sb2.append(" and AttendanceDate='");
            sb2.append(this.attendanceDate);
            sb2.append("'");
            Cursor temp2 = sQLiteDatabase2.rawQuery(sb2.toString(), null);
            // Cleared before refilling so that rows from a previously chosen class do not remain
            // in the list.
            this.records.clear();
            if (temp2.moveToFirst()) {
                rowIndex = 0;
                do {
                    ArrayList arrayList = this.records;
                    String string = temp2.getString(2);
                    String string2 = temp2.getString(1);
                    String string3 = temp2.getString(3);
                    String str = this.attendanceDate;
                    int i = this.classId;
                    // Column order differs from the constructor: roll number (column 2) comes
                    // before name (column 1), followed by status, date and the two ids.
                    AttendanceRecord attList = new AttendanceRecord(temp2.getInt(0), string, string2, string3, str, i, this.sectionId);
                    arrayList.add(attList);
                    rowIndex++;
                } while (temp2.moveToNext());
            } else {
                rowIndex = 0;
            }
            temp2.close();
            // updateCounts gives the per-status figures.
            this.totalCountView.setText("" + rowIndex);
            // updateCounts recounts the same rows and overwrites the total just set, then fills in
            // the present and absent figures.
            updateCounts(this.classId, this.sectionId);
            SpecialAttendanceStudentAdapter schAdapter = new SpecialAttendanceStudentAdapter(this.records, getApplicationContext());
            this.studentListView.setAdapter(schAdapter);
            ListAdapter listAdapter = this.studentListView.getAdapter();
            int totalHeight = 0;
            if (listAdapter == null) {
                return;
            }
            // Size the list to the full height of its rows so it does not scroll on its own
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(this.studentListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View view = null;
            // The same row view is passed back as convertView on each pass, so only the first
            // needs LayoutParams.
            for (int i2 = 0; i2 < listAdapter.getCount(); i2++) {
                view = listAdapter.getView(i2, view, this.studentListView);
                if (i2 == 0) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Both specs are UNSPECIFIED, so each row reports its natural height and
                // the list width sets no limit.
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = this.studentListView.getLayoutParams();
            // Adds one divider between each pair of rows: 5 rows of 60px with 2px dividers give
            // 300 + 2 × 4 = 308px. With no rows the divider term is negative.
            params.height = (this.studentListView.getDividerHeight() * (listAdapter.getCount() - 1)) + totalHeight;
            this.studentListView.setLayoutParams(params);
            this.studentListView.requestLayout();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each setup step has its own try block, so a failure in one, such as a missing table,
        // does not stop the steps after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_class_attendance);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
        try {
            // The homework and timetable screens open the same HIFISTAFF database.
            this.database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e2) {
        }
        try {
            // Takes StaffId from the first registration row; if the table is empty, staffId stays
            // null and is passed on as null.
            Cursor temp = this.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (temp.moveToFirst()) {
                this.staffId = temp.getString(0);
            }
            temp.close();
        } catch (Exception e3) {
        }
        this.totalCountView = (TextView) findViewById(R.id.txtTotalStudentCount);
        this.presentCountView = (TextView) findViewById(R.id.txtTotalPresentStudentCount);
        this.absentCountView = (TextView) findViewById(R.id.txtTotalAbsentStudentCount);
        this.classSpinner = (MaterialSpinner) findViewById(R.id.classList);
        this.dateFormat = new SimpleDateFormat(this.datePattern, Locale.US);
        // Captured once at creation, so the screen keeps this date until it is recreated.
        this.attendanceDate = this.dateFormat.format(this.calendar.getTime());
        ((TextView) findViewById(R.id.txtTitle)).setText(new StringBuilder("LATE COMERS\n").append(this.attendanceDate).toString());
        try {
            Cursor cursor = this.database.rawQuery("SELECT class_id,class_name,section_id,section_name FROM Special_Class_Subject_Details group by class_id,class_name,section_id,section_name", null);
            // One slot more than the row count, to hold the prompt at index 0; with no rows the
            // array holds only the prompt.
            this.classOptions = new String[(cursor.getCount() + 1)];
            this.classOptions[0] = "Select Class";
            if (cursor.moveToFirst()) {
                int temp2 = 1;
                do {
                    StringBuilder sb = new StringBuilder();
                    sb.append(cursor.getString(1));
                    sb.append("\t");
                    sb.append(cursor.getString(3));
                    this.classOptions[temp2] = sb.toString();
                    temp2++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            boolean blnInternet = false;
            NetworkInfo netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                blnInternet = true;
            }
            if (blnInternet) {
                // When online, the spinner is left to SpecialAttendanceSubjectsTask, and the
                // options built above are not applied here.
                new SpecialAttendanceSubjectsTask(SpecialClassAttendanceActivity.this).execute(this.staffId, getString(R.string.schoolcode));
            } else if (this.classOptions.length > 0) {
                this.classSpinner.setItems(this.classOptions);
                // Index 0 makes the "Select Class" prompt show first.
                this.classSpinner.setSelectedIndex(0);
                this.classSpinner.setOnItemSelectedListener(new SpecialClassSpinnerListener(this));
                this.classSpinner.setOnNothingSelectedListener(new SpecialAttendanceNothingSelectedListener(this));
            }
        } catch (Exception e4) {
        }
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new LeaveAttendanceClickListener(this));
        this.studentListView = (ListView) findViewById(R.id.listView);
        ((ImageView) findViewById(R.id.btnSubmit)).setOnClickListener(new SpecialClassSubmitClickListener(this));
    }

    /**
     * Fills the three counters for class temp and section temp2 on attendanceDate. It runs three
     * queries and uses each cursor's row count: all rows, rows with status 'P' and rows with
     * status 'A'. Rows with any other status are counted only in the total; for example, 10 rows
     * with 6 P and 3 A leave 1 outside both sub-counts. Errors are swallowed, and earlier figures
     * stay on screen.
     */
    public void updateCounts(int temp, int temp2) {
        try {
            SQLiteDatabase sQLiteDatabase = this.database;
            StringBuilder sb = new StringBuilder();
            sb.append("select * from Special_Class_Attendance_Details where class_id=");
            sb.append(temp);
            sb.append(" and AttendanceDate='");
            sb.append(this.attendanceDate);
            sb.append("' and section_id=");
            sb.append(temp2);
            Cursor temp3 = sQLiteDatabase.rawQuery(sb.toString(), null);
            int count = temp3.getCount();
            temp3.close();
            this.totalCountView.setText("" + count);
            SQLiteDatabase sQLiteDatabase2 = this.database;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("select * from Special_Class_Attendance_Details where class_id=");
            sb2.append(temp);
            sb2.append(" and AttendanceDate='");
            sb2.append(this.attendanceDate);
            sb2.append("' and section_id=");
            sb2.append(temp2);
            sb2.append(" and status='P'");
            Cursor temp4 = sQLiteDatabase2.rawQuery(sb2.toString(), null);
            int count2 = temp4.getCount();
            temp4.close();
            this.presentCountView.setText("" + count2);
            SQLiteDatabase sQLiteDatabase3 = this.database;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("select * from Special_Class_Attendance_Details where class_id=");
            sb3.append(temp);
            sb3.append(" and AttendanceDate='");
            sb3.append(this.attendanceDate);
            sb3.append("' and section_id=");
            sb3.append(temp2);
            sb3.append(" and status='A'");
            Cursor temp5 = sQLiteDatabase3.rawQuery(sb3.toString(), null);
            int count3 = temp5.getCount();
            temp5.close();
            this.absentCountView.setText("" + count3);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the screen out to the right once the default back handling has finished it.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home asks for confirmation, because unsaved
        // marks would be lost.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // setCancelable(false) means the user must answer Yes or No; the two listeners decide
            // what happens next.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new SpecialClassExitDialogListener(this));
            builder.setNegativeButton("No", new SpecialClassCancelListener(this));
            builder.show();
            // Returning true consumes the key, so the default back handling does not run until the
            // dialog is answered.
            return true;
        }
        // Other keys keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start, so it tracks whichever instance of this screen came to the
        // front last.
        instance = this;
    }
}
