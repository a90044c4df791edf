/*
 * Marks entry screen: it fills a subject spinner from the local Special_Class_Subject_Details
 * table, or starts SpecialClassSubjectsSyncTask instead when online. loadExamTypes maps a chosen
 * class, section and subject to their ids and fills the exam spinner from Exam_Type_New, falling
 * back to ExamTypeLoadTask when no local exam types exist and a network is connected. The ids
 * found there are kept in fields for later steps, and setListViewHeight sizes the marks list to
 * fit its rows. Back and Home open a confirmation dialog before leaving.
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

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class MarksActivity extends AppCompatActivity {
    String staffId;
    String[] subjects;
    String[] examTypes;
    MaterialSpinner examSpinner;
    MaterialSpinner classSpinner;
    ListView marksList;
    SQLiteDatabase database;
    static String schoolCode = "";
    ArrayList classes = new ArrayList();
    ArrayList marksRows = new ArrayList();
    int classId = 0;
    int sectionId = 0;
    int subjectId = 0;
    int selectedExam = 0;
    String selectedSubject = "";

    /**
     * The three names must match a Special_Class_Subject_Details row exactly; otherwise classId,
     * sectionId and subjectId stay 0 and the exam query runs with class_id=0.
     */
    public void loadExamTypes(String classname, String sectionname, String subjectname) {
        try {
            // Clears the marks rows shown for the previous selection before anything new is
            // loaded.
            marksList.setAdapter(null);
            classId = 0;
            sectionId = 0;
            subjectId = 0;
            // group by removes duplicate rows; only the first matching id triple is used.
            Cursor cursor = database.rawQuery("SELECT class_id,section_id,subject_id FROM Special_Class_Subject_Details where class_name=? and section_name=? and subject_name=? group by class_id,section_id,subject_id", new String[]{String.valueOf(classname), String.valueOf(sectionname), String.valueOf(subjectname)});
            if (cursor.moveToFirst()) {
                classId = cursor.getInt(0);
                sectionId = cursor.getInt(1);
                subjectId = cursor.getInt(2);
            }
            cursor.close();
            // classId is an int, so it is concatenated into the SQL directly.
            Cursor cursor2 = database.rawQuery("SELECT exam_type FROM Exam_Type_New where class_id=" + classId + " group by exam_type_id,exam_type", null);
            int examCount = cursor2.getCount();
            int selExamType = 1;
            // One extra slot holds the "Select ExamType" prompt at index 0; 3 exam rows give an
            // array of 4.
            examTypes = new String[examCount + 1];
            examTypes[0] = "Select ExamType";
            if (cursor2.moveToFirst()) {
                do {
                    examTypes[selExamType] = cursor2.getString(0);
                    selExamType++;
                } while (cursor2.moveToNext());
            }
            cursor2.close();
            // With no local exam types, the remote load runs only when connected; offline, the
            // exam spinner keeps its earlier items.
            if (examCount == 0) {
                final NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isConnected = false;
                if (networkInfo != null && networkInfo.isConnected()) {
                    isConnected = true;
                }
                if (isConnected) {
                    new ExamTypeLoadTask(this).execute(new String[]{String.valueOf(classId)});
                }
            } else if (examTypes.length > 0) {
                // The prompt is selected first, and the listeners set here replace those attached
                // to examSpinner in onCreate.
                examSpinner.setItems(examTypes);
                examSpinner.setSelectedIndex(0);
                examSpinner.setOnItemSelectedListener(new ExamTypeSelectListener(this));
                examSpinner.setOnNothingSelectedListener(new ExamTypeNothingSelectedListener(this));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks);
        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {
        }
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActionBar().hide();
        } catch (Exception ex) {
        }
        // Slide-left entry animation for this screen.
        overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);
        // Replaces the handler for uncaught exceptions on every thread while the app runs.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {
        }
        try {
            // staffId comes from the first registration row; with no row it stays null and is
            // passed to the sync task as null.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
        }
        examSpinner = (MaterialSpinner) findViewById(R.id.examList);
        classSpinner = (MaterialSpinner) findViewById(R.id.classList);
        marksList = (ListView) findViewById(R.id.recycler_view);
        try {
            Cursor cursor2 = database.rawQuery("SELECT class_name,section_name,subject_name FROM Special_Class_Subject_Details group by class_name,section_name,subject_name", null);
            int classSubjectCount = 1;
            // Sized as row count plus one for the "Select Subject" prompt at index 0.
            subjects = new String[cursor2.getCount() + 1];
            subjects[0] = "Select Subject";
            if (cursor2.moveToFirst()) {
                do {
                    // Each entry is class, section and subject joined by tabs, e.g. "X\tA\tMaths".
                    subjects[classSubjectCount] = cursor2.getString(0) + "\t" + cursor2.getString(1) + "\t" + cursor2.getString(2);
                    classSubjectCount++;
                } while (cursor2.moveToNext());
            }
            cursor2.close();
        } catch (Exception ex) {
        }
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            if (isConnected) {
                // Online, the spinner is not filled here; the sync task is started with staffId
                // and the school code.
                new SpecialClassSubjectsSyncTask(this).execute(staffId, getString(R.string.schoolcode));
            } else if (subjects.length > 0) {
                classSpinner.setItems(subjects);
                classSpinner.setSelectedIndex(0);
                classSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this));
                classSpinner.setOnNothingSelectedListener(new MarksSpinnerListener(this));
            }
        } catch (Exception ex) {
        }
        ImageView leaveButton = (ImageView) findViewById(R.id.btnBack);
        leaveButton.setOnClickListener(new MarksLeaveClickListener(this));
        ImageView saveButton = (ImageView) findViewById(R.id.btnSendMarks);
        saveButton.setOnClickListener(new SendMarksClickListener(this));
        // These exam spinner listeners hold until loadExamTypes attaches its own.
        examSpinner.setOnItemSelectedListener(new ExamTypeSelectedListener(this));
        examSpinner.setOnNothingSelectedListener(new SpinnerNothingSelectedListener(this));
    }

    /**
     * Requires an adapter, and a laid-out list so getWidth is not 0. The row view is reused as
     * convertView. For example, 4 rows of 100 px with a 2 px divider give 2 * 3 + 400 = 406.
     */
    public void setListViewHeight() {
        ListAdapter adapter = marksList.getAdapter();
        // UNSPECIFIED mode makes the width a hint, so rows are measured without a fixed width
        // limit.
        int marksList_width = View.MeasureSpec.makeMeasureSpec(marksList.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, marksList);
            if (i == 0) {
                // Only the first row gets layout params; since the same view is passed back as
                // convertView, later rows may reuse it.
                view.setLayoutParams(new ViewGroup.LayoutParams(marksList_width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(marksList_width, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = marksList.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer divider than rows.
        params.height = (marksList.getDividerHeight() * (adapter.getCount() - 1)) + totalHeight;
        marksList.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    /**
     * Back or Home shows a dialog that can't be dismissed by tapping outside it. The key is then
     * consumed, so the screen stays until Yes is chosen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Built with the holo light theme and shown over this screen; Yes goes to
            // ReturnToMenuListener, No to MarksExitCancelListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(MarksActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new ReturnToMenuListener(this));
            builder.setNegativeButton("No", new MarksExitCancelListener(this));
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
