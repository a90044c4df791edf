/*
 * Shows the institution's details on an about screen, with a badge counting notifications.
 * onCreate opens the local HIFISTAFF database, wires the views and computes the badge value from a
 * stored total minus the rows in TableEventTextMessage. When a network connection is active,
 * loading is handed to AboutUsLoadTask, which is given this activity; otherwise the same views are
 * filled straight from the first School_Details row. Back and home keys finish this screen and
 * restart MainActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import ru.nikartm.support.ImageBadgeView;

public  class AboutUsActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and left null if opening fails; both later queries sit inside try blocks,
     * so a null database only skips that part of the setup.
     */
    SQLiteDatabase database;
    TextView institutionName, websiteText, descriptionText, contactPersonText, contactMobileText, contactLandlineText, contactEmailText, addressText;
    ImageBadgeView notificationBadge;
    ImageView logoImage, visionImage;
    /**
     * Both counts start at zero and stay zero if the badge block throws before assigning them.
     */
    int eventMessageCount = 0, unreadNotificationCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        try {
            // The window requests have their own empty catch, so a failure here does not stop the
            // view setup below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch(Exception e) {}
        try {

            database = openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);

        } catch (Exception e) {
        }

        institutionName = findViewById(R.id.about_institution_name_textview);
        websiteText = findViewById(R.id.about_institution_website_textview);
        descriptionText = findViewById(R.id.about_institution_description_textview);
        contactPersonText = findViewById(R.id.about_institution_contact_person_textview);
        contactMobileText = findViewById(R.id.about_institution_contact_mobile_textview);
        contactLandlineText = findViewById(R.id.about_institution_contact_landline_textview);
        contactEmailText = findViewById(R.id.about_institution_contact_email_textview);
        addressText = findViewById(R.id.about_institution_address_textview);
        logoImage = findViewById(R.id.about_institution_logo_imageview);
        visionImage = findViewById(R.id.about_institution_vision_imageview);
        try {
            // The whole badge setup is one try block: if any step throws, for example because the
            // stored total is not a number, the rest of the badge setup is skipped and the screen
            // still loads.
            notificationBadge = findViewById(R.id.notification);
            notificationBadge.setOnClickListener(new AboutUsDashboardClickListener(this));
            Cursor eventCursor = database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            // Holds the number of stored event messages; an empty table gives 0.
            if (eventCursor.getCount() >= 1) {
                eventMessageCount = eventCursor.getCount();
            } else {
                eventMessageCount = 0;
            }
            eventCursor.close();
            // The total is kept as a string in the TotalNotifications preferences file; a missing
            // key reads as "" and gives a badge of 0.
            String totalNotifications = this.getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE).getString("TotalNotifications", "");
            if (totalNotifications.length() > 0)
            {
                // The unread count is the total minus the stored events, e.g. a stored "12" with 5
                // event rows shows 7.
                unreadNotificationCount = Integer.parseInt(totalNotifications) - eventMessageCount;
            }
            else
                unreadNotificationCount = 0;
            notificationBadge.setBadgeValue(unreadNotificationCount);
            notificationBadge.setBadgeOvalAfterFirst(true);
            notificationBadge.setBadgeTextSize(16.0F);
            notificationBadge.setMaxBadgeValue(999);
            notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
            notificationBadge.setShowCounter(true);
        }
        catch (Exception e)
        {

        }
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; the online and offline paths fill the same views from different sources.
        NetworkInfo networkInfo = ((ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if(isConnected)
            new AboutUsLoadTask(this).execute(new String[0]);
        else
        {
            try {
                // Only the first School_Details row is used, and columns are read by position, so
                // the select list must keep this order: 0 name, 1 logo url, 2 main page url, 3
                // website url, 4 to 7 contact fields, 8 address.
                Cursor resultset = database.rawQuery("SELECT Schoolname,Schoollogourl,MainPageUrl,WebsiteUrl,ContactPerson,ContactMobile,ContactPhone, ContactEmail,ContactAddress FROM School_Details", null);

                if (resultset.moveToFirst()) {

                    institutionName.setText(resultset.getString(0));
                    descriptionText.setText(resultset.getString(3));
                    // Each Glide load has its own catch, so a failed image load does not skip the
                    // fields after it; ic_recycle1 is shown while loading and on error.
                    try {
                        Glide.with(getApplicationContext()).load(resultset.getString(1)).placeholder(R.drawable.ic_recycle1).error(R.drawable.ic_recycle1).centerCrop().into(logoImage);
                    } catch (Exception e) {

                    }
                    try {
                        Glide.with(getApplicationContext()).load(resultset.getString(2)).placeholder(R.drawable.ic_recycle1).error(R.drawable.ic_recycle1).centerCrop().into(visionImage);
                    } catch (Exception e) {

                    }
                    websiteText.setText(resultset.getString(0));
                    contactPersonText.setText(resultset.getString(4));
                    contactMobileText.setText(resultset.getString(5));
                    contactLandlineText.setText(resultset.getString(6));
                    contactEmailText.setText(resultset.getString(7));

                    addressText.setText(resultset.getString(8));

                }
                resultset.close();

            }
            catch (Exception e)
            {
            }

        }
        // Set after the view setup, so from here on any uncaught exception on a thread without its
        // own handler goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new AboutUsBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-slide transition when leaving through the default back behaviour.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    /**
     * Back and home finish this screen and open MainActivity with the transitions turned off;
     * super is still called afterwards, so the default key handling also runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) ||(keyCode == KeyEvent.KEYCODE_HOME)) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
