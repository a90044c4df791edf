/*
 * Staff home screen that reads the registered staff id from the local HIFISTAFF database and then,
 * depending on connectivity, either starts background tasks (version check, class teacher sync,
 * profile, notification count, photo) or fills the screen from local tables and preferences. Each
 * step sits in its own try block, so a missing database or table skips only that step and the
 * click listeners at the end are still attached. Back always goes through an exit dialog, whose
 * Yes button is wired to an ExitAppDialogListener holding this activity.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.StudentAdapter;
import com.branelix.staff.stjohns.models.TextBlock;
import com.branelix.staff.stjohns.upload.VersionCheckTask;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import ru.nikartm.support.ImageBadgeView;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    SQLiteDatabase database;
    /**
     * Offline profile rows, one TextBlock per Staff_Details_New row, handed to StudentAdapter.
     */
    ArrayList staffList;
    byte[] photoBytes;
    String staffId;
    /**
     * Comma-joined "class|section" pairs from Class_Teacher_Details; built only on the offline
     * path.
     */
    String classSections;
    /**
     * Row count of TableEventTextMessage, subtracted from the stored notification total to get the
     * unread count.
     */
    int eventCount;
    int unreadCount;
  LinearLayout dashboardLayout;
    LinearLayout menuLayout;
    LinearLayout settingsLayout;
    LinearLayout exitLayout;
    ImageBadgeView notificationBadge;
    CircularImageView profilePic;

    /**
     * staffId starts as "", so the tasks below receive an empty id when Registration_Details has
     * no row.
     */
    public MainActivity() {
        staffId = "";
        staffList = new ArrayList();
        classSections = "";
        eventCount = 0;
        unreadCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        android.net.NetworkInfo networkInfo;
        int currentCount;
        Cursor cursor;
        Cursor cursor2;
        int onlineCount;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        dashboardLayout = (LinearLayout) findViewById(R.id.dashboard);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        settingsLayout = (LinearLayout) findViewById(R.id.settings);
        exitLayout = (LinearLayout) findViewById(R.id.exit);
        profilePic = (CircularImageView) findViewById(R.id.student_pic);
        notificationBadge = (ImageBadgeView) findViewById(R.id.notification);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        // The back arrow gets its own listener; the hardware back key is handled by onBackPressed
        // below.
        backButton.setOnClickListener(new MainBackClickListener(this));
        try {
            // If opening fails, database stays null and every later rawQuery throws inside its own
            // try, skipping only that block.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {
        }
        try {
            cursor2 = database.rawQuery("SELECT Name,StaffId FROM Registration_Details", null);
            if (cursor2.moveToFirst()) {
                cursor2.getString(0);
                // Only the first registration row is read; staffId must be set here because every
                // task started below is given it.
                staffId = cursor2.getString(1);
            }
            cursor2.close();
        } catch (Exception ex) {
        }
        try {
            // The installed versionName is sent with staffId to VersionCheckTask; a lookup failure
            // skips the check silently.
            final String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new VersionCheckTask(this).execute(staffId, currentVersion);
        } catch (Exception ex) {
        }
        try {
            networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                currentCount = 1;
            } else {
                currentCount = 0;
            }
            if (currentCount != 0) {
                // The class teacher sync runs only when a network is connected; offline, the local
                // Class_Teacher_Details rows are used as they are.
                new ClassTeacherSyncTask(this).execute(staffId, getString(R.string.schoolcode));
            }
        } catch (Exception ex) {
        }
        // Online, the profile comes from MainProfileLoadTask. Offline, the list is built from the
        // local tables below.
        try {
            networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                onlineCount = 1;
            } else {
                onlineCount = 0;
            }
            if (onlineCount != 0) {
                new MainProfileLoadTask(this).execute(staffId);
            } else {
                try {
                    cursor = database.rawQuery("SELECT class_name,section FROM Class_Teacher_Details", null);
                    if (cursor.moveToFirst()) {
                        do {
                            // For rows (X, A) and (X, B) this builds "X|A,X|B," and the trailing
                            // comma is cut below, giving "X|A,X|B".
                            classSections = classSections + cursor.getString(0) + "|" + cursor.getString(1) + ",";
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } catch (Exception ex) {
                }
                if (classSections.length() > 0) {
                    // Guarded by the length check, so an empty table leaves classSections as ""
                    // instead of failing on substring.
                    classSections = classSections.substring(0, classSections.length() - 1);
                }
                cursor2 = database.rawQuery("SELECT Staff_Name,Staff_Code,Father_Name,Email,DOB,PAddress,CAddress,MobileNo,BloodGroup,Designation FROM Staff_Details_New", null);
                if (cursor2.moveToFirst()) {
                    do {
                        // Every staff row gets the same classSections string as its last field.
                        staffList.add(new TextBlock(cursor2.getString(0), cursor2.getString(1), cursor2.getString(2), cursor2.getString(3), cursor2.getString(4), cursor2.getString(5), cursor2.getString(6), cursor2.getString(7), cursor2.getString(8), cursor2.getString(9), classSections));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                // The adapter is attached only offline; online, MainProfileLoadTask is started
                // instead.
                adapter = new StudentAdapter(this, staffList);
                recyclerView.setAdapter(adapter);
                // The layout manager is set after the adapter; a RecyclerView shows nothing until
                // it has both.
                setupRecyclerView();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
        // Set outside the try blocks, so the badge is clickable whichever profile path ran.
        notificationBadge.setOnClickListener(new MainDashboardOrAlertsClickListener(this));

        try {
            cursor2 = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            // getCount is 0 for an empty table, so eventCount ends up equal to getCount in both
            // branches.
            if (cursor2.getCount() >= 1) {
                eventCount = cursor2.getCount();
            } else {
                eventCount = 0;
            }
            cursor2.close();
            SharedPreferences prefs = getSharedPreferences("TotalNotifications", MODE_PRIVATE);
            String totalNotifications = prefs.getString("TotalNotifications", "");
            if (totalNotifications.length() > 0) {
                // With a stored total of "12" and 5 event rows, the badge shows 7; a non-numeric
                // value makes parseInt throw and the badge is left unset.
                unreadCount = Integer.parseInt(totalNotifications) - eventCount;
                notificationBadge.setBadgeValue(unreadCount);
                notificationBadge.setBadgeOvalAfterFirst(true);
                notificationBadge.setBadgeTextSize(16.0F);
                // Counts above 999 are capped by the badge view.
                notificationBadge.setMaxBadgeValue(999);
                notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
                notificationBadge.setShowCounter(true);
            } else {
                unreadCount = 0;
                networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    currentCount = 1;
                } else {
                    currentCount = 0;
                }
                if (currentCount != 0) {
                    // With no stored total, the count is fetched from the server only when online;
                    // offline, the badge stays unset and unreadCount is 0.
                    new NotificationCountTask(this).execute(getString(R.string.schoolcode));
                }
            }
        } catch (Exception ex) {
        }
        try {
            networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                currentCount = 1;
            } else {
                currentCount = 0;
            }
            if (currentCount != 0) {
                // Online, the photo comes from StaffPhotoTask; offline, it is decoded from the
                // Base64 string kept in the StudentPic preference.
                new StaffPhotoTask(this).execute(staffId, getString(R.string.schoolcode));
            } else {
                final SharedPreferences sharedPreferences = getSharedPreferences("StudentPic", MODE_PRIVATE);
                final String picPath = sharedPreferences.getString("StudentPic", "");
                if (picPath.length() > 0) {
                    // photoBytes holds the decoded image bytes, which BitmapFactory turns into the
                    // bitmap for the round profile view.
                    photoBytes = Base64.decode(picPath, Base64.DEFAULT);
                    final Bitmap bmp = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                    profilePic.setImageBitmap(bmp);
                } else {
                    // Shown only offline with no cached photo string.
                    Toast.makeText(getApplicationContext(), "Staff Photo Not Available", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
        }

       // The four bottom-bar areas get their listeners last, after all data loading has run or
       // failed.
       dashboardLayout.setOnClickListener(new MainDashboardClickListener(this));
        menuLayout.setOnClickListener(new MainMenuClickListener(this));
        settingsLayout.setOnClickListener(new MainAboutUsClickListener(this));
        exitLayout.setOnClickListener(new MainExitClickListener(this));

    }

    /**
     * The dialog is cancelable, so tapping outside or pressing back dismisses it and the screen
     * stays open.
     */
    final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Do you want to exit Teacher App ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new ExitAppDialogListener(this));
        builder.setNegativeButton("No", new MainCancelDialogListener(this));
        builder.show();
    }

    /**
     * A one-column GridLayoutManager lays rows out as a vertical list; a cache of 20 item views
     * keeps scrolled-off rows from being rebuilt.
     */
    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Back always asks first. The dialog calls onExitConfirmed to actually leave.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    // Lets the exit dialog close the activity without showing the dialog again.
    void onExitConfirmed() {
        super.onBackPressed();
    }
}
