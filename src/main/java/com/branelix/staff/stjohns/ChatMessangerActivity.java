/*
 * Shows the Chat_Messanger portal page for the registered staff member in a full-screen WebView,
 * topped by a notification badge. onCreate takes the staff id from the first row of
 * Registration_Details in the HIFISTAFF database and sets the badge from a stored total minus the
 * local event rows. When online, it loads the portal URL built from that id and the school code,
 * then shows a loading dialog. The Back and Home keys leave for MenuActivity.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class ChatMessangerActivity extends AppCompatActivity {
    WebView webView;
    String staffId;
    SQLiteDatabase database;
    ImageBadgeView badgeView;
    int eventCount=0,unreadCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // These calls must run before setContentView, or requesting the feature throws; errors
            // are ignored and setup continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_chat_messanger);
        // This sets the default handler for uncaught exceptions for the whole process, not only
        // for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ChatMessangerActivity.this));
        overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);


        try {
            // A failed open leaves database null, so the queries that follow throw and are
            // absorbed by their catch blocks.
            this.database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }


        try {
            Cursor curl = database.rawQuery("SELECT StaffId FROM Registration_Details", null);

            // Without a row, staffId remains null and is concatenated into the URL as the text
            // null.
            if(curl.moveToFirst()){
                staffId = curl.getString(0);
            }
            curl.close();
        }
        catch (Exception ex){}

        try {
            badgeView = findViewById(R.id.notification);
            badgeView.setOnClickListener(new ChatMessangerNotificationListener(this));

            Cursor cur = database.rawQuery("SELECT * FROM TableEventTextMessage", null);

            if (cur.getCount() >= 1) {
                eventCount = cur.getCount();
            } else {
                eventCount = 0;
            }
            cur.close();

            SharedPreferences settings = getSharedPreferences("TotalNotifications", 0);
            String totalNotifications = settings.getString("TotalNotifications", "");
            if(totalNotifications.length()>0){
                // The badge value is the stored total less the event rows, e.g. a stored "20" with
                // 3 rows shows 17. A stored value that is not a number throws here, leaving the
                // badge unset and unstyled.
                unreadCount=Integer.parseInt(totalNotifications)-eventCount;
            }
            else {
                unreadCount=0;
            }
            badgeView.setBadgeValue(unreadCount);

            badgeView.setBadgeOvalAfterFirst(true);
            badgeView.setBadgeTextSize(16.0F);
            badgeView.setMaxBadgeValue(999);
            badgeView.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
            badgeView.setShowCounter(true);

        }
        catch(Exception ex){

        }

        // Set before the connectivity check because the toast in the offline branch needs it.
        context = getApplicationContext();
        NetworkInfo netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            url="https://www.staffportal.example/StaffMobile/Chat_Messanger?staff_id="+staffId+"&schoolcode="+getString(R.string.schoolcode);
            webView = (WebView) findViewById(R.id.webview);

            // A second check right before loading; if the connection is gone, nothing loads, yet
            // the dialog is still created and shown.
            netInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                String urll = url;
                webView.setWebViewClient(new ChatWebViewClient(this));

                webView.setWebChromeClient(new ChatWebChromeClient(this));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(urll);
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            // Not cancelable, so the Back key cannot dismiss this dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else {
            Toast toast = Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT);
            toast.show();
        }

        ImageView back = findViewById(R.id.btnBack);
        back.setOnClickListener(new ChatBackClickListener(this));
    }

    ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    private String url="";
    private Context context;

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either key finishes this screen and starts MenuActivity with animations suppressed on
        // both sides. The call to the superclass still happens afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            Intent intent=new Intent(getApplicationContext(),MenuActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            Intent intent=new Intent(getApplicationContext(),MenuActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

}
