/*
 * Homework screen for today's date. onCreate opens the local HIFISTAFF database, reads the staff
 * id and builds subject labels from today's class-subject rows. When online it starts a network
 * load task; when offline it fills the spinner from those labels. Listener classes call back into
 * this activity, and loadHomeWork fills the message field with any saved homework for a chosen
 * class, section and subject. The back and home keys ask for confirmation before leaving.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HomeWorkActivity extends AppCompatActivity 
{
    Calendar calendar;
    String staffId;
    SQLiteDatabase database;
    EditText messageField;

    /**
     * Sets the date pattern before onCreate, which needs it to build dateFormat.
     */
    public HomeWorkActivity()
    {
        calendar = Calendar.getInstance();
        datePattern = "dd-MM-yyyy";
        database = null;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_work);
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch(Exception _ex) { }
        // From this point on, any uncaught exception on a thread without its own handler goes to
        // CrashHandler with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try
        {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }
        catch(Exception _ex) { }
        try
        {
            // Only the first registration row is read; with no rows, staffId stays null.
            android.database.Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if(cursor.moveToFirst())
                staffId = cursor.getString(0);
            cursor.close();
        }
        catch(Exception _ex) { }
        ((ImageView)findViewById(R.id.btnBack)).setOnClickListener(new HomeWorkBackClickListener(this));
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        // selectedDate is today's date in dd-MM-yyyy form; it titles the screen and filters the
        // homework lookup.
        selectedDate = dateFormat.format(calendar.getTime());
        ((TextView)findViewById(R.id.txtTitle)).setText((new StringBuilder()).append("Homework\n").append(selectedDate).toString());
        messageField = (EditText)findViewById(R.id.txtMsgContent);
        classSpinner = (MaterialSpinner)findViewById(R.id.classList);
        try
        {
            // Distinct class, section and subject triples scheduled for today; the date is
            // compared as text in the same dd-MM-yyyy form.
            String s = "SELECT class_name,section_name,subject_name FROM Class_Subject_Details where DATEVAL='" + dateFormat.format(calendar.getTime()) + "' group by class_name,section_name,subject_name";
            android.database.Cursor cursor1 = database.rawQuery(s, null);
            // Slot 0 holds the placeholder, so three matching rows give an array of length 4 with
            // labels at indexes 1 to 3.
            subjectLabels = new String[1 + cursor1.getCount()];
            subjectLabels[0] = "Select Subject";
            if(cursor1.moveToFirst())
            {
                int i = 1;
                do
                {
                    // Each label joins the class, section and subject names with tab characters.
                    subjectLabels[i] = (new StringBuilder()).append(cursor1.getString(0)).append("\t").append(cursor1.getString(1)).append("\t").append(cursor1.getString(2)).toString();
                    i++;
                } while(cursor1.moveToNext());
            }
            cursor1.close();
        }
        catch(Exception _ex) { }
        try
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // flag is true only when an active network exists and reports itself connected.
            boolean flag = false;
            if(networkinfo != null)
            {
                boolean flag1 = networkinfo.isConnected();
                flag = false;
                if(flag1)
                    flag = true;
            }
            // Online, ClassSubjectsLoadTask receives the staff id and school code; offline, the
            // locally built labels fill the spinner with the placeholder preselected.
            if(flag)
                (new ClassSubjectsLoadTask(this)).execute(new String[] {
                    staffId, getString(R.string.schoolcode)
                });
            else
            if(subjectLabels.length > 0)
            {
                classSpinner.setItems(subjectLabels);
                classSpinner.setSelectedIndex(0);
                classSpinner.setOnItemSelectedListener(new HomeWorkSpinnerItemListener(this));
                classSpinner.setOnNothingSelectedListener(new HomeWorkNothingSelectedListener(this));
            }
        }
        catch(Exception _ex) { }
        ImageView imageview = (ImageView)findViewById(R.id.btnSubmit);
        try
        {
            imageview.setOnClickListener(new HomeWorkSubmitClickListener(this));
        }
        catch(Exception _ex) { }
    }

    /**
     * Finds the ids that match the three names using bound parameters, then shows the homework
     * text stored for those ids on selectedDate. If no id row matches, the ids from an earlier
     * call (or 0) are used. If no homework row exists, the field keeps its current text. Database
     * errors are swallowed.
     */
    public void loadHomeWork(String className, String sectionName, String subjectName)
    {
        try
        {
            String idQuery = "SELECT class_id,section_id,subject_id FROM Class_Subject_Details where class_name=? and section_name=? and subject_name=? group by class_id,section_id,subject_id";
            android.database.Cursor cursor = database.rawQuery(idQuery, new String[] {
                String.valueOf(className), String.valueOf(sectionName), String.valueOf(subjectName)
            });
            if(cursor.moveToFirst())
            {
                classId = cursor.getInt(0);
                sectionId = cursor.getInt(1);
                subjectId = cursor.getInt(2);
            }
            cursor.close();
            String homeWorkQuery = (new StringBuilder()).append("select MSGCONTENT from HomeWork_Details where class_id=").append(classId).append(" and section_id=").append(sectionId).append(" and subject_id=").append(subjectId).append(" and homeworkdate='").append(selectedDate).append("'").toString();
            android.database.Cursor cursor1 = database.rawQuery(homeWorkQuery, null);
            if(cursor1.moveToFirst())
                messageField.setText(cursor1.getString(0));
            cursor1.close();
        }
        catch(Exception _ex) { }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Replaces the default exit animation with the slide-right pair after the default back
        // handling.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Home open a non-cancelable confirmation, where Yes goes to HomeWorkMenuListener
        // and No to HomeWorkCancelListener. Returning true consumes the key, so super never sees
        // it.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new HomeWorkMenuListener(this));
            builder.setNegativeButton("No", new HomeWorkCancelListener(this));
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ids from the latest successful loadHomeWork lookup, used to build its homework query.
     */
    int classId;
    MaterialSpinner classSpinner;
    String datePattern;
    SimpleDateFormat dateFormat;
    String selectedDate;
    int sectionId;
    /**
     * Spinner entries built in onCreate; index 0 is the placeholder.
     */
    String subjectLabels[];
    int subjectId;

}
