/*
 * Shows the homework screen for the staff member stored on this device. onCreate opens the local
 * "HIFISTAFF" database and reads StaffId from the first row of Registration_Details. It then sets
 * up the toolbar and starts SpecialSubjectsLoadTask with that id and the schoolcode string, but
 * only when a network connection is active. The Back and Home keys move to MenuActivity, and the
 * refresh item restarts this same activity so that it loads again.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.CrashHandler;
import com.branelix.staff.stjohns.MenuActivity;
import com.branelix.staff.stjohns.R;

import java.util.ArrayList;

public class NewHomeWorkRoom extends AppCompatActivity {
    private Toolbar toolbar;
    SQLiteDatabase database;
    RecyclerView.Adapter adapter;
    RecyclerView circularList;
    String staffId;
    ArrayList homeworkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_work_room);
        // Sets CrashHandler as the process-wide default handler for any uncaught exception on a
        // thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        try {
            // If opening fails, database stays null. The query below then throws, the next catch
            // swallows it, and staffId is left null.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ignored) {

        }
        try {
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            // Only the first row is read. With no rows staffId stays null, and it is still passed
            // to the load task.
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        circularList = (RecyclerView) findViewById(R.id.pdf_rvCircularList);
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Homework/Activity");
        toolbar.setTitleTextColor(Color.WHITE);

        // setTint exists only from API 21, so on older devices the navigation icon keeps its own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));

        toolbar.setNavigationOnClickListener(new BackToMenuListener(this));
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, so the null check must come
        // before isConnected.
        boolean isNetAvailable = info != null && info.isConnected();
        if (isNetAvailable) {
            // Without a connection no task starts and the list is not loaded.
            SpecialSubjectsLoadTask loadTask = new SpecialSubjectsLoadTask(this);
            loadTask.execute(staffId, getString(R.string.schoolcode));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.fragmentmenu, menu);
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back or Home the screen is finished and MenuActivity is started with animations off;
        // the key event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh finishes this activity and starts it again, so onCreate runs again and reloads
        // the list.
        if (id == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), NewHomeWorkRoom.class));
            overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);
    }
}
