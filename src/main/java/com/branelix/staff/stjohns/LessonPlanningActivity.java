/*
 * Shows the lesson-planning web page for the signed-in staff member. It reads the staff id from
 * the local HIFISTAFF database, sets the notification badge to the stored total minus the count of
 * saved event messages and, when a network is connected, loads the staff portal page with staff id
 * and school code in a JavaScript-enabled WebView. It also shows a loading dialog that
 * LessonPlanningWebViewClient dismisses when the page finishes. Back, home and the on-screen back
 * button all return to MenuActivity.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ru.nikartm.support.ImageBadgeView;

public class LessonPlanningActivity extends AppCompatActivity {



    private Context context;
    WebView webView;
    private String url ="";
    /**
     * Shown in onCreate and dismissed from the web view client; it stays null when there is no
     * connection.
     */
    ProgressDialog progressDialog;
    SQLiteDatabase database;
    String staffId;
    ImageBadgeView notificationBadge;
    /**
     * eventCount is the number of rows in TableEventTextMessage; unreadCount is the stored
     * notification total minus eventCount. The badge click listener reads both fields and
     * recomputes the second one.
     */
    int eventCount=0,unreadCount=0;

    public LessonPlanningActivity()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_planning);


        // The window setup calls are wrapped so that any exception they raise is ignored and
        // onCreate goes on.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }


        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        overridePendingTransition(R.animator.trans_left_in,
                R.animator.trans_left_out);

        try {
            // If opening fails, database stays null, the queries below throw inside their try
            // blocks, and staffId and the badge stay unset.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE,
                    null);

        } catch (Exception e) {
        }


        try {

            Cursor curStaffId = database.rawQuery(
                    "SELECT StaffId FROM Registration_Details", null);
            if (curStaffId.moveToFirst()) {
                staffId = curStaffId.getString(0);
            }
            curStaffId.close();

        } catch (Exception e) {
        }


        context = getApplicationContext();

        try {


            notificationBadge = findViewById(R.id.notification);

            notificationBadge.setOnClickListener(new LessonPlanningNotificationListener(this));


            Cursor curevent = database.rawQuery("SELECT * FROM TableEventTextMessage", null);

            // Both branches give the row count; a table with no rows leaves eventCount at 0.
            if (curevent.getCount() >= 1) {
                eventCount = curevent.getCount();
            } else {
                eventCount = 0;
            }
            curevent.close();

            SharedPreferences prefs = getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
            String totalNotifications = prefs.getString("TotalNotifications", "");

            if (totalNotifications.length() > 0) {
                // For example, a stored total of "12" with 5 saved event rows shows 7 on the
                // badge.
                unreadCount = Integer.parseInt(totalNotifications) - eventCount;
            } else {
                unreadCount = 0;
            }


            notificationBadge.setBadgeValue(unreadCount);
            notificationBadge.setBadgeOvalAfterFirst(true);
            notificationBadge.setBadgeTextSize(16.0f);

            // Values above 999 are capped by the badge view.
            notificationBadge.setMaxBadgeValue(999);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.rounded_rectangle);
            notificationBadge.setBadgeBackground(drawable);
            notificationBadge.setShowCounter(true);


        } catch (Exception e) {
        }


        boolean isNetPresent = false;

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isNetPresent = activeNetwork != null && activeNetwork.isConnected();

        if (isNetPresent) {


            // The staff id and the school code resource are sent as query parameters; the page
            // shows whatever the portal returns for them.
            url = "https://www.staffportal.example/StaffMobile/Lesson_Planning?staff_id="+staffId+"&schoolcode="+getString(R.string.schoolcode);





            webView = (WebView) findViewById(R.id.webview);


            ConnectivityManager cm3 =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork3 = cm3.getActiveNetworkInfo();
            // Connectivity is checked a second time just before loading; if it drops in between,
            // the page is not loaded but the loading dialog below is still shown.
            isNetPresent = activeNetwork3 != null && activeNetwork3.isConnected();

            if (isNetPresent) {

                String url1 = url;
                // The web view client must be set before loadUrl so the page-finished callback can
                // dismiss the dialog.
                webView.setWebViewClient(new LessonPlanningWebViewClient(this));
                webView.setWebChromeClient(new LessonPlanningChromeClient(this));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url1);



            }



            // The dialog is non-cancelable, so it stays until the web view client's page-finished
            // callback dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
        else{


            CharSequence text = "No Internet Connection";

            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();

        }

        // The on-screen back arrow returns to MenuActivity without animation.
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);

        // Click event on back event
        btnBack.setOnClickListener(new LessonPlanningBackListener(this));



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home both close this screen and open MenuActivity with animations turned off;
        // the key is still passed on to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            overridePendingTransition(0, 0);

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in,
                R.animator.trans_right_out);
    }
}
