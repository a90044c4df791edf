/*
 * Shows the student posts for one homework activity. onCreate resolves the class and staff
 * identity the same way as the composing screen, reads the "activityid" extra, and fills the topic
 * and total-points headers from ClassActivityMaster. It then starts PostLogsLoadTask with the
 * staff, class, section, subject and activity ids. setupRecyclerView gives the list a vertical
 * linear layout and caching settings. Refresh restarts the screen with both extras, and the back
 * keys return to the class list for the same class.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

import java.util.ArrayList;

public class ClassHomeworkStudentPostActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView classNameView, topicView, pointsView;
    RecyclerView recyclerView;
    RecyclerView.Adapter postAdapter;
    SQLiteDatabase database;
    int sectionId = 0, subjectId = 0, classId = 0;
    String classDetails = "";
    /**
     * activityIdExtra keeps the raw "key~id" extra, and activityKey and activityId are its two
     * parts after the split in onCreate.
     */
    String staffId, activityId, activityIdExtra, activityKey;
    ArrayList items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_homework_student_post);
        try {
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {

        }

        /********************************************************************************************************************
         * Initializing the toolbar and eventhandler
         ********************************************************************************************************************/
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Posts");
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new StudentPostBackClickListener(this));

        classNameView = (TextView) findViewById(R.id.className);
        topicView = (TextView) findViewById(R.id.txtCommentsTopic);
        pointsView = (TextView) findViewById(R.id.txtCommentsPoints);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        /********************************************************************************************************************
         * Get Class Details
         ********************************************************************************************************************/
        try {
            Intent oIntent = getIntent();
            Bundle extras = oIntent.getExtras();
            // Extras take priority. If there are no extras, or classValue is missing or empty, the
            // class string saved in shared preferences is used instead.
            if (extras != null) {
                classDetails = extras.getString("classValue");
                activityIdExtra = extras.getString("activityid");
            } else {
                SharedPreferences preferences = getSharedPreferences("ClassDetails", MODE_PRIVATE);
                classDetails = preferences.getString("ClassDetails", "");
            }
            if (classDetails == null || classDetails.equals("")) {
                SharedPreferences preferences = getSharedPreferences("ClassDetails", MODE_PRIVATE);
                classDetails = preferences.getString("ClassDetails", "");
            }
            // The "~" layout matches the composing screen, and the three names are local to this
            // block and used only for the header. If parsing fails, the ids stay 0 and are still
            // passed to the load task.
            String[] str_array = classDetails.split("~");
            sectionId = Integer.parseInt(str_array[0]);
            subjectId = Integer.parseInt(str_array[1]);
            classNameView.setText(str_array[4] + "|" + str_array[3] + "|" + str_array[2]);
            String className = str_array[4];
            String sectionName = str_array[3];
            String subjectName = str_array[2];
            classId = Integer.parseInt(str_array[5]);
        } catch (Exception ex) {

        }
        try {
            // StaffId comes from the first row of Registration_Details and stays null when the
            // table has no rows.
            Cursor c = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (c.moveToFirst()) {
                staffId = c.getString(0);
            }
            c.close();
        } catch (Exception ex) {

        }

        // Without an activityid extra the split throws, its message appears as a toast and no
        // posts are loaded.
        try {
            String[] activityStr = activityIdExtra.split("~");
            // For example, "K~ABC123" gives activityKey "K" and activityId "ABC123".
            activityKey = activityStr[0];
            activityId = activityStr[1];
            try {
                // The filter uses lowercase activity_id, which still matches because SQLite column
                // names are case-insensitive.
                Cursor c = database.rawQuery("SELECT Activity_Topic,Activity_TotalPoints FROM ClassActivityMaster where activity_id=?", new String[]{activityId});
                if (c.moveToFirst()) {
                    topicView.setText(c.getString(0));
                    pointsView.setText(c.getString(1));
                }
                c.close();
            } catch (Exception ex) {

            }
            // The load starts even when the header lookup failed or found no row.
            new PostLogsLoadTask(this).execute(staffId, String.valueOf(classId), String.valueOf(sectionId), String.valueOf(subjectId), activityId);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fragmentmenu, menu);
        return true;
    }

    public void setupRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        // The list uses the vertical LinearLayoutManager. Fixed size means adapter changes are
        // assumed not to resize the RecyclerView, and up to 20 item views are cached offscreen.
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent oIntent;
        // Back, and Home when it is delivered, closes this screen and opens the classwork list for
        // the same class, and the event still reaches the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            finish();
            overridePendingTransition(0, 0);
            oIntent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
            oIntent.putExtra("classValue", classDetails);
            startActivity(oIntent);
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        Intent intent;
        // Refresh restarts the screen with both extras so the same activity's posts reload.
        if (id == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            intent = new Intent(getApplicationContext(), ClassHomeworkStudentPostActivity.class);
            intent.putExtra("classValue", classDetails);
            intent.putExtra("activityid", activityIdExtra);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }
}
