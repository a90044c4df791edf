/*
 * Checks the four web-page menu items and the push messaging service. For each page, PAGES gives
 * the menu index, the activity, the URL its WebView must load and the client classes it must use.
 * The two page tests loop over it and return to the menu after each page. The push tests build
 * MyFirebaseMessagingService directly with Robolectric and give it a message or a new-token
 * intent. They then check the shadowed notification manager or the queue of topic entries.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.branelix.staff.stjohns.Firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.QueuedTopics;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The school's web pages from the main menu (items 8-11) and the push notifications. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesPushTest {
    /**
     * Each row holds, in order: the menu position, the activity class, the exact URL with staff_id
     * and schoolcode, the WebViewClient class and the WebChromeClient class.
     */
    static final Object[][] PAGES = {
            {8, OnlinePackage.class, "https://www.portal.example/StaffMobile/Mobile_Staff_OnlinePackage?staff_id=101&schoolcode=STJ01", OnlinePageClient.class, OnlineChromeClient.class},
            {9, ChatMessangerActivity.class, "https://www.staffportal.example/StaffMobile/Chat_Messanger?staff_id=101&schoolcode=STJ01", ChatWebViewClient.class, ChatWebChromeClient.class},
            {10, BookReservationActivity.class, "https://www.staffportal.example/StaffMobile/Book_Reservation?staff_id=101&schoolcode=STJ01", BookReservationWebViewClient.class, BookReservationChromeClient.class},
            {11, LessonPlanningActivity.class, "https://www.staffportal.example/StaffMobile/Lesson_Planning?staff_id=101&schoolcode=STJ01", LessonPlanningWebViewClient.class, LessonPlanningChromeClient.class},
    };

    @Before
    public void service() {
        // The service is started before each test, ahead of login.
        AppDriver.startService();
    }

    @After
    public void noCrashHandler() {
        // This clears any default uncaught-exception handler left set, so it cannot reach later
        // tests run in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachPageOpensForTheStaffMemberUntilLoadedAndGoesBackToTheMenu() throws Exception {
        MenuActivity menu = AppDriver.openMenu(AppDriver.login());
        for (Object[] page : PAGES) {
            // The casts are needed because PAGES is an Object[][], and the method suppresses the
            // unchecked warning.
            Activity screen = AppDriver.menuItem(menu, (Integer) page[0], (Class<? extends Activity>) page[1]);
            WebView web = screen.findViewById(R.id.webview);
            ShadowWebView shadow = Shadows.shadowOf(web);
            String url = (String) page[2];
            // getLastLoadedUrl holds the URL given to loadUrl, so the page must ask for exactly
            // this address.
            assertEquals(url, shadow.getLastLoadedUrl());
            // Classes are compared with == rather than instanceof, so a subclass of the expected
            // client fails.
            assertTrue(shadow.getWebViewClient().getClass() == page[3]);
            assertTrue(shadow.getWebChromeClient().getClass() == page[4]);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Robolectric's WebView loads nothing, so onPageFinished is called by hand. The page
            // client must then close the loading dialog.
            shadow.getWebViewClient().onPageFinished(web, url);
            assertFalse(loading.isShowing());
            // The URL is fetched directly to confirm that the page served is for the logged-in
            // staff member.
            String served = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(served, served.contains("Anitha Raman"));

            screen.findViewById(R.id.btnBack).performClick();
            // The returned menu replaces the old one, so the next page is opened from a live
            // activity.
            menu = follow(screen, MenuActivity.class);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutNetworkEachPageSaysSoAndLoadsNothing() {
        MenuActivity menu = AppDriver.openMenu(AppDriver.login());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Object[] page : PAGES) {
            // Toasts are reset so that the latest toast belongs to this page.
            ShadowToast.reset();
            Activity screen = AppDriver.menuItem(menu, (Integer) page[0], (Class<? extends Activity>) page[1]);
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
            // A null last URL means loadUrl was never called.
            assertNull(Shadows.shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
            screen.findViewById(R.id.btnBack).performClick();
            menu = follow(screen, MenuActivity.class);
        }
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheInbox() {
        AppDriver.login();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The messaging-event intent, limited to the app's package, must resolve first to
        // MyFirebaseMessagingService.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("body", "Staff meeting at 3.30 pm");
        // The message carries only a "body" data field.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted for the message.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("staff_alerts", n.getChannelId());
        // Since Android 8 a notification needs an existing channel, so the channel itself is
        // checked as well.
        assertTrue(manager.getNotificationChannel("staff_alerts") != null);
        assertEquals("Teacher App", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Staff meeting at 3.30 pm", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification opens MainActivityVoice.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), MainActivityVoice.class), tap.getComponent());

        MainActivityVoice inbox = Robolectric.buildActivity(MainActivityVoice.class, tap).setup().get();
        // Started with that intent, the inbox lists 3 items.
        AppDriver.until(() -> InboxTest.list(inbox).getAdapter() != null && InboxTest.list(inbox).getAdapter().getItemCount() == 3);
    }

    @Test
    public void newTokenSubscribesToTheTopicAll() {
        AppDriver.login();
        // The topic queue starts empty, so any later entry comes from the new token.
        assertNull(QueuedTopics.next(RuntimeEnvironment.getApplication()));

        // the messaging library hands a new token to the app's messaging service as this intent
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        // The test waits until the next queued topic entry equals the exact expected string.
        AppDriver.until(() -> "S!all".equals(QueuedTopics.next(RuntimeEnvironment.getApplication())));
    }
}
