/*
 * Shows the staff member's online package page from the school portal in a WebView, with a
 * notification badge in the header. onCreate opens the local HIFISTAFF database and reads the
 * staff ID from Registration_Details. It sets the badge to the stored TotalNotifications
 * preference minus the row count of TableEventTextMessage. When a network is connected, it loads
 * the portal page with the staff ID and school code as query parameters, and OnlinePageClient and
 * OnlineChromeClient receive the page events. The back and home keys open MenuActivity instead of
 * returning to the previous screen.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ru.nikartm.support.ImageBadgeView;

public class OnlinePackage extends AppCompatActivity {
    /**
     * Empty until onCreate builds it from staffId and the school code.
     */
    private String onlinePackageUrl = "";
    private Context context;
    /**
     * Row count of TableEventTextMessage, which is subtracted from the stored notification total.
     */
    int messageCount;
    ProgressDialog progressDialog;
    SQLiteDatabase database;
    ImageBadgeView notificationBadge;
    /**
     * Badge value: the stored total minus messageCount, or 0 when no total is stored.
     */
    int pendingNotifications;
    String staffId;
    WebView webView;

    public OnlinePackage() {
        super();
        this.messageCount = 0;
        this.pendingNotifications = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // These window tweaks are best-effort; failures are ignored.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }

        this.setContentView(R.layout.activity_online_package);
        // Replaces the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);
        try {
            this.database = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }

        try {
            // Only the first row's StaffId is read. If there is no row, staffId stays null, and
            // the string concatenation below renders it as "null".
            Cursor staffCursor = this.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (staffCursor.moveToFirst()) {
                this.staffId = staffCursor.getString(0);
            }

            staffCursor.close();
        } catch (Exception e) {
        }

        this.context = this.getApplicationContext();
        try {
            this.notificationBadge = (ImageBadgeView) this.findViewById(R.id.notification);
            this.notificationBadge.setOnClickListener(new OnlinePackageNotificationListener(this));
            Cursor messageCursor = this.database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            // Counts zero or more rows; with no rows, messageCount stays 0.
            if (messageCursor.getCount() >= 1) {
                this.messageCount = messageCursor.getCount();
            } else {
                this.messageCount = 0;
            }

            messageCursor.close();
            String totalNotifications = this.getSharedPreferences("TotalNotifications", MODE_PRIVATE).getString("TotalNotifications", "");
            if (totalNotifications.length() > 0) {
                // For example, a stored "10" with 4 message rows gives a badge of 6, and "3" with
                // 5 rows gives -2. A non-numeric value throws and skips the rest of the badge
                // setup.
                this.pendingNotifications = Integer.parseInt(totalNotifications) - this.messageCount;
            } else {
                this.pendingNotifications = 0;
            }

            this.notificationBadge.setBadgeValue(this.pendingNotifications);
            this.notificationBadge.setBadgeOvalAfterFirst(true);
            this.notificationBadge.setBadgeTextSize(16f);
            this.notificationBadge.setMaxBadgeValue(999);
            this.notificationBadge.setBadgeBackground(this.getResources().getDrawable(R.drawable.rounded_rectangle));
            this.notificationBadge.setShowCounter(true);
        } catch (Exception e) {
        }

        // Connectivity is checked twice. Without any network, only a toast appears; the inner
        // check chooses between loading the page and showing the offline alert.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            this.onlinePackageUrl = "https://www.portal.example/StaffMobile/Mobile_Staff_OnlinePackage?staff_id=" + this.staffId + "&schoolcode=" + this.getString(R.string.schoolcode);
            this.webView = (WebView) this.findViewById(R.id.webview);
            ConnectivityManager recheckManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo recheckInfo = recheckManager.getActiveNetworkInfo();
            isConnected = recheckInfo != null && recheckInfo.isConnected();
            if (isConnected) {
                String url = this.onlinePackageUrl;
                this.webView.setWebViewClient(new OnlinePageClient(this));
                this.webView.setWebChromeClient(new OnlineChromeClient(this));
                // JavaScript is enabled so the portal page's scripts can run inside the WebView.
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.loadUrl(url);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                // The alert cannot be dismissed by back or outside taps; its Close button goes to
                // OnlinePackageOfflineCloseListener.
                builder.setPositiveButton("Close", new OnlinePackageOfflineCloseListener(this));
                builder.show();
            }

            // Shown after either inner branch, including the offline alert. It cannot be
            // cancelled, so it stays until something dismisses it.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else {
            // The WebView is never looked up or loaded here.
            Toast.makeText(this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        ((ImageView) this.findViewById(R.id.btnBack)).setOnClickListener(new OnlineBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back and home finish this screen and open MenuActivity with no transitions, and the
            // key is still passed to the superclass afterwards.
            this.finish();
            this.overridePendingTransition(0, 0);
            this.startActivity(new Intent(this.getApplicationContext(), MenuActivity.class));
            this.overridePendingTransition(0, 0);
        }

        return super.onKeyDown(keyCode, event);
    }
}
