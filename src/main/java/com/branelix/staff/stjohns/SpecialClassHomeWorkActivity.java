/*
 * Lets staff write a homework message for one special-class subject for today's date. The message
 * is stored locally in HomeWork_Details and sent to the server when the device is online. onCreate
 * sets up the toolbar, reads the staff id and builds subject choices; online it starts
 * SpecialClassLoaderTask, and offline it fills the spinner itself. loadSubjectSelection turns the
 * chosen names into class, section and subject ids and shows any message already saved for them
 * today. The send action needs those ids: it inserts or updates the local row, then starts
 * SpecialHomeWorkUpdateTask if the device is online.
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
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SpecialClassHomeWorkActivity extends AppCompatActivity {

    private Toolbar toolbar;
    String staffId;
    SimpleDateFormat dateFormat;
    SQLiteDatabase database;
    MaterialSpinner subjectSpinner;
    EditText messageContent;
    /**
     * Index 0 is the "Select Subject" prompt; each later entry joins a class, section and subject
     * name with tabs.
     */
    String[] subjectOptions;
    final Calendar calendar = Calendar.getInstance();
    String datePattern = "dd-MM-yyyy";
    /**
     * Set by loadSubjectSelection; a subjectId of 0 means no subject has been resolved yet, and
     * the send check blocks that case.
     */
    int classId = 0, sectionId = 0, subjectId = 0;
    /**
     * Today's date in dd-MM-yyyy; together with the three ids it identifies one homework row.
     */
    String homeworkDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each setup step sits in its own try block, so a failure in one does not stop the steps
        // after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_class_home_work);
        try {
            this.toolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(this.toolbar);
            // Drawable.setTint exists only from API 21, so older versions keep the icon's default
            // colour.
            if (Build.VERSION.SDK_INT >= 21) {
                this.toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
            }
            this.toolbar.setNavigationOnClickListener(new UnsavedExitClickListener(this));
        } catch (Exception t) {
            // The "step 1" suffix on the message shows that the toolbar setup is what failed.
            Toast.makeText(getApplicationContext(), t.getMessage() + "step 1", Toast.LENGTH_SHORT).show();
        }
        this.dateFormat = new SimpleDateFormat(this.datePattern, Locale.US);
        this.homeworkDate = this.dateFormat.format(this.calendar.getTime());
        setTitle(this.homeworkDate);
        // -1 is the packed ARGB int for opaque white.
        this.toolbar.setTitleTextColor(-1);
        this.messageContent = (EditText) findViewById(R.id.txtMsgContent);
        try {
            this.database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e2) {
        }
        try {
            Cursor temp = this.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (temp.moveToFirst()) {
                // If Registration_Details is empty, staffId stays null and is sent to the tasks as
                // null.
                this.staffId = temp.getString(0);
            }
            temp.close();
        } catch (Exception e3) {
        }
        this.subjectSpinner = (MaterialSpinner) findViewById(R.id.classList);
        try {
            Cursor temp = this.database.rawQuery("SELECT class_name,section_name,subject_name FROM Special_Class_Subject_Details group by class_name,section_name,subject_name", null);
            // One slot more than the row count, to hold the prompt at index 0.
            this.subjectOptions = new String[(temp.getCount() + 1)];
            this.subjectOptions[0] = "Select Subject";
            if (temp.moveToFirst()) {
                int j = 1;
                do {
                    StringBuilder sb = new StringBuilder();
                    sb.append(temp.getString(0));
                    sb.append("\t");
                    sb.append(temp.getString(1));
                    sb.append("\t");
                    sb.append(temp.getString(2));
                    this.subjectOptions[j] = sb.toString();
                    j++;
                } while (temp.moveToNext());
            }
            temp.close();
        } catch (Exception e4) {
        }
        try {
            boolean blnInternet = false;
            NetworkInfo netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                blnInternet = true;
            }
            if (blnInternet) {
                // When online, the spinner is left to SpecialClassLoaderTask, and the options
                // built above are not applied here.
                new SpecialClassLoaderTask(SpecialClassHomeWorkActivity.this).execute(this.staffId, getString(R.string.schoolcode));
            } else if (this.subjectOptions.length > 0) {
                this.subjectSpinner.setItems(this.subjectOptions);
                this.subjectSpinner.setSelectedIndex(0);
                this.subjectSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
                this.subjectSpinner.setOnNothingSelectedListener(new SpecialHomeWorkNothingSelectedListener(this));
            }
        } catch (Exception e5) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu items whose ids onOptionsItemSelected checks for sending and
        // refreshing.
        getMenuInflater().inflate(R.menu.attendance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send saves locally first and uploads only afterwards, and only when online; refresh
        // restarts the screen.
        if (item.getItemId() == R.id.actionSend) {
            try {
                // dateFormat never produces an empty string, so this check in effect requires
                // message text and a resolved subject.
                if (this.homeworkDate.length() <= 0 || this.messageContent.getText().length() <= 0 || this.subjectId <= 0) {
                    Toast.makeText(this, "Subject and Msg Content should not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        SQLiteDatabase sQLiteDatabase = this.database;
                        StringBuilder sb = new StringBuilder();
                        sb.append("select * from HomeWork_Details where class_id=");
                        sb.append(this.classId);
                        sb.append(" and section_id=");
                        sb.append(this.sectionId);
                        sb.append(" and subject_id=");
                        sb.append(this.subjectId);
                        sb.append(" and homeworkdate='");
                        sb.append(this.homeworkDate);
                        sb.append("'");
                        // The existing-row count decides between insert and update, so sending
                        // again on the same day overwrites the message instead of adding a second
                        // row.
                        Cursor temp = sQLiteDatabase.rawQuery(sb.toString(), null);
                        int count = temp.getCount();
                        temp.close();
                        if (count == 0) {
                            SQLiteDatabase sQLiteDatabase2 = this.database;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("insert into HomeWork_Details(class_id,section_id,subject_id,homeworkdate,MSGCONTENT) values(");
                            sb2.append(this.classId);
                            sb2.append(",");
                            sb2.append(this.sectionId);
                            sb2.append(",");
                            sb2.append(this.subjectId);
                            sb2.append(",'");
                            sb2.append(this.homeworkDate);
                            sb2.append("',?)");
                            // The message is bound as an argument, so quotes in it cannot break
                            // the SQL; the numeric ids and the date are appended directly.
                            sQLiteDatabase2.execSQL(sb2.toString(), new Object[]{this.messageContent.getText().toString()});
                        } else {
                            SQLiteDatabase sQLiteDatabase3 = this.database;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append("update HomeWork_Details set MSGCONTENT=?");
                            sb3.append(" where class_id=");
                            sb3.append(this.classId);
                            sb3.append(" and section_id=");
                            sb3.append(this.sectionId);
                            sb3.append(" and subject_id=");
                            sb3.append(this.subjectId);
                            sb3.append(" and homeworkdate='");
                            sb3.append(this.homeworkDate);
                            sb3.append("'");
                            sQLiteDatabase3.execSQL(sb3.toString(), new Object[]{this.messageContent.getText().toString()});
                        }
                    } catch (Exception e) {
                    }
                    // A failed local save is ignored above, and the upload still runs.
                    boolean blnInternet = false;
                    NetworkInfo netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnected()) {
                        blnInternet = true;
                    }
                    if (blnInternet) {
                        // Task arguments in order: staff id, class id, section id, subject id,
                        // message text, school code.
                        new SpecialHomeWorkUpdateTask(SpecialClassHomeWorkActivity.this).execute(this.staffId, String.valueOf(this.classId), String.valueOf(this.sectionId), String.valueOf(this.subjectId), this.messageContent.getText().toString(), getString(R.string.schoolcode));
                    }
                }
            } catch (Exception t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.actionRefresh) {
            // Zero transitions after both finish and startActivity make the restart show no
            // animation.
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), SpecialClassHomeWorkActivity.class));
            overridePendingTransition(0, 0);
        }
        // All items, including the two handled above, also go through the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the ids for class name temp, sectionName and subjectName, then shows today's saved
     * message for them if there is one. If no id row matches, the previous ids remain and the
     * message query runs with them. Errors are swallowed.
     */
    public void loadSubjectSelection(String temp, String sectionName, String subjectName) {
        try {
            SQLiteDatabase sQLiteDatabase = this.database;
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT class_id,section_id,subject_id FROM Special_Class_Subject_Details where class_name=?");
            sb.append(" and section_name=?");
            sb.append(" and subject_name=?");
            sb.append(" group by class_id,section_id,subject_id");
            // The names are bound as arguments, and only the first grouped row is used.
            Cursor temp2 = sQLiteDatabase.rawQuery(sb.toString(), new String[]{String.valueOf(temp), String.valueOf(sectionName), String.valueOf(subjectName)});
            if (temp2.moveToFirst()) {
                this.classId = temp2.getInt(0);
                this.sectionId = temp2.getInt(1);
                this.subjectId = temp2.getInt(2);
            }
            temp2.close();
            SQLiteDatabase sQLiteDatabase2 = this.database;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("select MSGCONTENT from HomeWork_Details where class_id=");
            sb2.append(this.classId);
            sb2.append(" and section_id=");
            sb2.append(this.sectionId);
            sb2.append(" and subject_id=");
            sb2.append(this.subjectId);
            sb2.append(" and homeworkdate='");
            sb2.append(this.homeworkDate);
            sb2.append("'");
            Cursor temp3 = sQLiteDatabase2.rawQuery(sb2.toString(), null);
            // Without a saved row, the field keeps its text; the subject listeners clear it first.
            if (temp3.moveToFirst()) {
                this.messageContent.setText(temp3.getString(0));
            }
            temp3.close();
        } catch (Exception temp22) {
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
        // text would be lost.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new SpecialHomeWorkExitListener(SpecialClassHomeWorkActivity.this));
            builder.setNegativeButton("No", new SpecialHomeWorkCancelListener(this));
            builder.show();
            // Returning true consumes the key, so leaving happens only through the dialog's Yes
            // button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
