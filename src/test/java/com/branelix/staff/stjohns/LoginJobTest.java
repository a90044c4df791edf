/*
 * Walks the app from its welcome slides through login by mobile number and OTP to the home screen,
 * and covers the quit prompts, refused numbers and the crash report. Screens are started and
 * followed through the shared AppDriver helpers, and dialog text is read through message(), which
 * InboxTest also uses. Tests wait with until for work that finishes only after the looper runs.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.launchToLogin;
import static com.branelix.staff.stjohns.AppDriver.requestOtp;
import static com.branelix.staff.stjohns.AppDriver.start;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolservice.SchoolServer;

/** First launch, login by mobile number and OTP, and the home screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void service() {
        AppDriver.startService();
    }

    @Test
    public void firstLaunchShowsSlidesThenLoginAndLaterLaunchSkipsThem() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // There are three slides, and two Next taps reach the last one at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        welcome.findViewById(R.id.btn_next).performClick();
        welcome.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        welcome.findViewById(R.id.get_started).performClick();
        follow(welcome, LoginActivity.class);

        // A second launch goes straight to login and skips the slides.
        WelcomeActivity again = start(WelcomeActivity.class);
        follow(again, LoginActivity.class);
    }

    @Test
    public void loginWithOtpOpensHomeAndIsRemembered() {
        LoginActivity login = launchToLogin();
        OTPAuthentication otp = requestOtp(login, AppDriver.MOBILE);
        AppDriver.sentOverHttps("Mobile_Staff_OTP_Creation");
        // two minutes on, the OTP is sent again, also over https
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The request count is taken before the resend, so the until below can see a new request
        // arrive.
        int sent = AppDriver.requests("Mobile_Staff_OTP_Creation").size();
        otp.resendText.performClick();
        until(() -> "Successfully Resent!!".equals(message()) && AppDriver.requests("Mobile_Staff_OTP_Creation").size() > sent);
        AppDriver.sentOverHttps("Mobile_Staff_OTP_Creation");
        ClassworkRoomTest.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        String issued = SchoolServer.lastOtp(AppDriver.MOBILE);

        // Picks a value that is sure to differ from the issued OTP: 1111 when it is 0000, and 0000
        // otherwise.
        otp.otpView.setText(issued.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.verify).performClick();
        // the answer, not the progress dialog shown while the OTP is checked
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Sorry!!!The OTP you entered is wrong!!",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        otp.otpView.setText(issued);
        otp.findViewById(R.id.verify).performClick();
        until(() -> Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        MainActivity home = follow(otp, MainActivity.class);
        // The home screen shows the staff member's name once its data has loaded.
        until(() -> AppDriver.screenText(home).contains("Anitha"));

        LoginActivity again = launchToLogin();
        // A later launch finishes the login screen at once and opens home, because the login was
        // remembered.
        assertTrue(again.isFinishing());
        follow(again, MainActivity.class);
    }

    @Test
    public void backOnTheLoginAndOtpScreensAsksBeforeQuitting() {
        LoginActivity login = launchToLogin();
        back(login);
        assertFalse(login.isFinishing());
        assertEquals("Are you quit the application?", message());
        // Answering No keeps the login screen open, while Yes on the OTP screen below finishes it.
        ClassworkRoomTest.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(login.isFinishing());

        OTPAuthentication otp = requestOtp(login, AppDriver.MOBILE);
        back(otp);
        assertFalse(otp.isFinishing());
        assertEquals("Are you quit the application?", message());
        ClassworkRoomTest.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(otp.isFinishing());
    }

    @Test
    public void shortOrUnregisteredNumberOrNoNetworkIsRefused() {
        LoginActivity login = launchToLogin();
        ((EditText) login.findViewById(R.id.edtmobno)).setText("98765");
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.settle();
        // Five digits are refused before anything happens: no dialog is shown and no screen is
        // started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.edtmobno)).setText("9000000001");
        login.findViewById(R.id.btnLogin).performClick();
        // A ten-digit number that the server does not know is refused with a not-registered
        // message.
        until(() -> message() != null && message().contains("not registered"));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ((EditText) login.findViewById(R.id.edtmobno)).setText(AppDriver.MOBILE);
        login.findViewById(R.id.btnLogin).performClick();
        // With no active network, the message appears at once, with no waiting.
        assertEquals("Please Enable Internet Connection!!", message());
    }

    @Test
    public void crashOpensReportThatRestartsTheApp() {
        MainActivity home = AppDriver.login();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Calls the handler that the app installed at login directly, as a crash on this
            // thread would.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("broken screen"));
        } finally {
            // The handler is cleared in finally, so it cannot catch exceptions raised later in the
            // run.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        CrashActivity report = follow(home, CrashActivity.class);
        assertTrue(message().contains("IllegalStateException: broken screen"));
        // Pressing OK on the report finishes it and restarts the app at the welcome screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(report::isFinishing);
        follow(report, WelcomeActivity.class);
    }

    static void back(Activity screen) {
        // Sends both the down and the up event, as a key press on the device would.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown, while a dialog with no message gives the
        // text "null".
        return dialog == null ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }
}
