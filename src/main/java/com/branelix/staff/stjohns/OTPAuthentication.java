/*
 * Screen where the user enters the OTP for their saved mobile number. onCreate reads the number
 * stored under "mobileno", opens the local HIFISTAFF database, and starts a resend timer. The
 * resend text starts out unclickable. Both the PinView's editor action and the verify button lead
 * to submit handlers. The back and home keys are intercepted so the user is asked before quitting.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;

public class OTPAuthentication extends AppCompatActivity {
    SQLiteDatabase database;
    String mobileNumber;
    TextView resendText;
    PinView otpView;
    CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_otp);
        try {
            // These window tweaks are best-effort; any failure is ignored and the screen still
            // loads.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }

        try {
            this.database = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }

        // Installs CrashHandler as the default handler for every thread in the process, replacing
        // any earlier one.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.otpView = (PinView) this.findViewById(R.id.otp);
        // Holds "" when no number has been saved yet.
        this.mobileNumber = this.getSharedPreferences("mobileno", MODE_PRIVATE).getString("mobileno", "");
        this.resendText = (TextView) this.findViewById(R.id.resend);
        // Resend starts disabled; the OtpResendTimer below runs for 120000 ms and ticks every 1000
        // ms, 120 ticks in all.
        this.resendText.setClickable(false);
        this.resendText.setFocusable(false);
        this.resendTimer = new OtpResendTimer(this, 120000L, 1000L);
        this.resendTimer.start();
        this.resendText.setOnClickListener(new OtpResendClickListener(this));
        this.otpView.setOnEditorActionListener(new OtpEditorActionListener(this));
        ((Button) this.findViewById(R.id.verify)).setOnClickListener(new OtpSubmitListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling and the slide transition
        // in onBackPressed do not run for it. The dialog leaves the choice to
        // OtpExitConfirmListener or OtpQuitCancelListener.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("Are you quit the application?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new OtpExitConfirmListener(this));
            builder.setNegativeButton("No", new OtpQuitCancelListener(this));
            builder.show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
