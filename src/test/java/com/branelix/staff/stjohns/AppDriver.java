package com.branelix.staff.stjohns;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import schoolservice.SchoolServer;

/** Drives the app under Robolectric against the school-service stand-in, as a user would. */
final class AppDriver {
    static final String MOBILE = "9876543210";

    private AppDriver() {
    }

    /**
     * Starts the school-service stand-in and does what the device does before the app runs: creates
     * the manifest's Firebase init provider; the user has granted what the app asks for.
     */
    static void startService() {
        SchoolServer.start();
        try {
            // a new process: FileProvider's roots, FirebaseApp and the crash handler are kept per process, and each test has its own app
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FirebaseApp.clearInstancesForTest();
        Thread.setDefaultUncaughtExceptionHandler(null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.branelix.staff.stjohns.firebaseinitprovider");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper (AsyncTasks post their results there) until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets running tasks finish: what a user sees after a moment. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            until(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts, as the host would, the activity that {@code from} asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent
                    + (intent == null ? "" : " " + intent.getStringExtra("error")));
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The app's start: the launcher, past the slides when they show, to the login screen. */
    static LoginActivity launchToLogin() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // a new start: screens asked for before it are not the host's to open any more
        }
        WelcomeActivity welcome = start(WelcomeActivity.class);
        if (!welcome.isFinishing()) {
            welcome.findViewById(R.id.btn_skip).performClick();
        }
        return follow(welcome, LoginActivity.class);
    }

    static OTPAuthentication requestOtp(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.edtmobno)).setText(mobile);
        login.findViewById(R.id.btnLogin).performClick();
        until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, OTPAuthentication.class);
    }

    /** Logs the staff member in from the app's start, with the OTP the stand-in issued, to the home screen. */
    static MainActivity login() {
        return login(MOBILE);
    }

    /** Logs in the staff member with that mobile number. */
    static MainActivity login(String mobile) {
        LoginActivity login = launchToLogin();
        Intent started = Shadows.shadowOf(login).peekNextStartedActivity();
        if (started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
            return follow(login, MainActivity.class); // a registered phone goes straight home
        }
        OTPAuthentication otp = requestOtp(login, mobile);
        otp.otpView.setText(SchoolServer.lastOtp(mobile));
        otp.findViewById(R.id.verify).performClick();
        until(() -> Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        return follow(otp, MainActivity.class);
    }

    /** The home screen's menu button, to the main menu. */
    static MenuActivity openMenu(MainActivity home) {
        home.findViewById(R.id.menu).performClick();
        return follow(home, MenuActivity.class);
    }

    /** Taps row {@code index} of the main menu and follows to the screen it opens. */
    static <T extends Activity> T menuItem(MenuActivity menu, int index, Class<T> expected) {
        RecyclerView rows = menu.findViewById(R.id.recycler_view);
        rows.scrollToPosition(index);
        until(() -> rows.findViewHolderForAdapterPosition(index) != null);
        rows.findViewHolderForAdapterPosition(index).itemView.performClick();
        return follow(menu, expected);
    }

    /** The screen's back button ({@code R.id.btnBack}), "Yes" to leaving unsaved changes, to the main menu. */
    static MenuActivity backToMenu(Activity screen) {
        screen.findViewById(R.id.btnBack).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return follow(screen, MenuActivity.class);
    }

    /** Taps the row showing {@code label} in the spinner's drop-down list. */
    static void pick(MaterialSpinner spinner, String label) {
        ListView list = spinner.getListView();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(row)))) {
                list.performItemClick(null, row, row);
                return;
            }
        }
        throw new AssertionError(label + " not in " + spinner.getItems());
    }

    /** The list's row at that position, with every row laid out as on a tall screen. */
    static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row of the list that shows the text. */
    static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collect(rowAt(list, i), shown);
            if (shown.toString().contains(text)) {
                return rowAt(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts the screen shows, one per line. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Runs {@code action} on a network that drops every connection after the first {@code open} ones (a send cut off midway). */
    static void networkDropsAfter(int open, Runnable action) {
        java.net.ProxySelector normal = java.net.ProxySelector.getDefault();
        java.util.concurrent.atomic.AtomicInteger made = new java.util.concurrent.atomic.AtomicInteger();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                // the stand-in's http port as a proxy answers no tunnel, so the request fails
                return java.util.List.of(made.incrementAndGet() <= open ? java.net.Proxy.NO_PROXY
                        : new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", Integer.getInteger("schoolservice.httpPort", 80))));
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            java.net.ProxySelector.setDefault(normal);
        }
    }

    /** The device's Back key: the screen stays and asks about unsaved changes; "Yes" leaves for the main menu. */
    static MenuActivity backKeyToMenu(Activity screen) {
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        until(() -> true);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (screen.isFinishing() || !"If you leave before saving, your changes will be lost.".equals(String.valueOf(Shadows.shadowOf(ask).getMessage()))) {
            throw new AssertionError("Back left without asking");
        }
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return follow(screen, MenuActivity.class);
    }

    /** The requests for that endpoint that the school-service stand-in has logged, oldest first. */
    static java.util.List<String> requests(String endpoint) {
        try {
            return java.nio.file.Files.readAllLines(java.nio.file.Path.of(System.getProperty("schoolservice.log"))).stream()
                    .filter(line -> line.contains("/StaffMobile/" + endpoint + " ")).collect(java.util.stream.Collectors.toList());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest request for that endpoint came over https, not in cleartext. */
    static void sentOverHttps(String endpoint) {
        until(() -> !requests(endpoint).isEmpty());
        java.util.List<String> sent = requests(endpoint);
        if (!sent.get(sent.size() - 1).contains(" https://")) {
            throw new AssertionError("sent in cleartext: " + sent.get(sent.size() - 1));
        }
    }
}
