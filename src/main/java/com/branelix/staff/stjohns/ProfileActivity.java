/*
 * Shows the logged-in staff member's profile from local data and starts a refresh when online.
 * onCreate takes the name and staff id from the first Registration_Details row, the photo from a
 * Base64 string in preferences, and the class list from Class_Teacher_Details. If a network is
 * connected, it then runs ProfileLoadTask with the staff id and school code. Finally it sets up
 * the notification badge and the back button. Each step sits in its own try block, so a failure in
 * one is silently ignored and the others still run.
 */
package com.branelix.staff.stjohns;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularimageview.CircularImageView;

import ru.nikartm.support.ImageBadgeView;

public class ProfileActivity extends AppCompatActivity {
    SQLiteDatabase db;
    ImageView backbutton;
    TextView nameText;
    TextView classText;
    TextView staffCodeText;
    TextView fathernameText;
    TextView mobilenoText;
    TextView addressText;
    TextView dobText;
    TextView bloodgroupText;
    TextView genderText;
    TextView emailText;
    TextView maritalstatusText;
    TextView nationalityText;
    TextView religionText;
    TextView categoryText;
    TextView casteText;
    TextView communityText;
    TextView aadharnoText;
    TextView panText;
    TextView pfnoText;
    TextView emisText;
    TextView joiningText;
    TextView designationText;
    TextView bioText;
    TextView qualificationText;
    /**
     * Starts empty and stays so if Registration_Details has no row, in which case ProfileLoadTask
     * gets an empty id.
     */
    String staffId = "";
    byte[] photo;
    ImageBadgeView badge;
    /**
     * The badge number set in onCreate: the stored notification total minus the rows in
     * TableEventTextMessage.
     */
    int unreadCount = 0;
    int eventCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        try {
            // If opening fails, db stays null and each later query throws inside its own try
            // block, so those views keep their layout defaults.
            db = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }


        nameText = findViewById(R.id.std_name);
        classText = findViewById(R.id.txtClassName);
        staffCodeText = findViewById(R.id.staff_code);
        fathernameText = findViewById(R.id.father_name);
        mobilenoText = findViewById(R.id.mobileno);
        addressText = findViewById(R.id.address);
        dobText = findViewById(R.id.dob);
        bloodgroupText = findViewById(R.id.bloodgroup);
        qualificationText = findViewById(R.id.qualification);
        categoryText = findViewById(R.id.category);
        designationText = findViewById(R.id.designation);
        bioText = findViewById(R.id.biorefno);
        genderText = findViewById(R.id.gender);
        maritalstatusText = findViewById(R.id.martialstatus);
        nationalityText = findViewById(R.id.nationality);
        religionText = findViewById(R.id.religion);
        communityText = findViewById(R.id.community);
        casteText = findViewById(R.id.caste);
        aadharnoText = findViewById(R.id.aadhaar);
        panText = findViewById(R.id.panno);
        pfnoText = findViewById(R.id.pfno);
        emisText = findViewById(R.id.emisno);
        joiningText = findViewById(R.id.dateofjoining);
        emailText = findViewById(R.id.email);
        backbutton = findViewById(R.id.back);
        CircularImageView profilePic = findViewById(R.id.profilePic);

        String selectQuery = "SELECT Name,StaffId FROM Registration_Details";
        Cursor cursor;
        try {
            cursor = db.rawQuery(selectQuery, null);
            // Only the first row is read.
            if (cursor.moveToFirst()) {
                nameText.setText(cursor.getString(0));
                staffId = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception e) {
        }

        try {

            SharedPreferences prefs = getSharedPreferences("StudentPic", Context.MODE_PRIVATE);
            String content = prefs.getString("StudentPic", "");
            if (content != null) {
                // Strings of 100 characters or fewer, including the empty default, are treated as
                // no photo and produce a toast instead of a decode.
                if (content.length() > 100) {
                    photo = Base64.decode(content, Base64.DEFAULT);
                    final Bitmap decodedByte = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                    // A long string that is not valid Base64 throws and is caught; one that
                    // decodes but is not an image gives a null bitmap, which leaves the view
                    // blank.
                    profilePic.setImageBitmap(decodedByte);
                } else {
                    Toast.makeText(getApplicationContext(), "Staff Photo Not Available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Staff Photo Not Available", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }

        String classselection = "";
        try {
            selectQuery = "SELECT class_name,section FROM Class_Teacher_Details";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Each row appends 'class|section,', e.g. rows (X, A) and (IX, B) give
                    // 'X|A,IX|B,'; the trailing comma is cut below.
                    classselection = classselection + cursor.getString(0) + "|" + cursor.getString(1) + ",";
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        // Left untouched when there are no class rows, so substring never sees an empty string.
        if (classselection.length() > 0) {
            classText.setText(classselection.substring(0, classselection.length() - 1));
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            boolean isConnected = false;
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }
            if (isConnected) {
                ProfileLoadTask profile = new ProfileLoadTask(this);
                // Uses whatever staffId the first query left, so this call must stay after that
                // query.
                profile.execute(staffId, this.getString(R.string.schoolcode));
            }
        } catch (Exception e) {
        }


        try {
            badge = findViewById(R.id.notification);
            // The click listener is attached before the queries, so the badge stays clickable even
            // if counting fails.
            badge.setOnClickListener(new ProfileNotificationsClickListener(this));
            String selectevents = "SELECT * FROM TableEventTextMessage";
            cursor = db.rawQuery(selectevents, null);
            if (cursor.getCount() >= 1) {
                eventCount = cursor.getCount();
            } else {
                eventCount = 0;
            }
            cursor.close();

            SharedPreferences prefs = getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
            String content = prefs.getString("TotalNotifications", "");
            if (content.length() > 0) {
                // e.g. a stored total of '12' with 5 event rows gives 7; an empty preference gives
                // 0, and a non-numeric value throws, which skips the rest of the badge setup.
                unreadCount = Integer.parseInt(content) - eventCount;
            } else {
                unreadCount = 0;
            }

            // unread notification count on the badge
            badge.setBadgeValue(unreadCount);
            badge.setBadgeOvalAfterFirst(true);
            badge.setBadgeTextSize(16.0F);
            badge.setMaxBadgeValue(999);
            badge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
            badge.setShowCounter(true);

        } catch (Exception e) {
        }
        // Set outside the try blocks, so the back button works even when the queries above fail.
        backbutton.setOnClickListener(new ProfileMenuClickListener(this));
    }
}
