package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.login;
import static com.branelix.staff.stjohns.AppDriver.screenText;
import static com.branelix.staff.stjohns.AppDriver.settle;
import static com.branelix.staff.stjohns.AppDriver.start;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.nikartm.support.ImageBadgeView;

/** The home screen, the main menu, my profile, about us and the alerts dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MenuProfileAlertsTest {

    @Before
    public void service() {
        AppDriver.startService();
    }

    @Test
    public void homeShowsStaffCardBadgeAndBottomBarOpensScreens() {
        MainActivity home = login();
        until(() -> screenText(home).contains("Class Name : VI|A"));
        settle();
        String card = screenText(home);
        assertTrue(card, card.contains("Name : Anitha Raman") && card.contains("Staff Code : STF001")
                && card.contains("Designation : Mathematics Teacher") && card.contains("Mobile No : 9876543210"));
        assertEquals(3, ((ImageBadgeView) home.findViewById(R.id.notification)).getBadgeValue());
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.student_pic)).getDrawable());

        home.onBackPressed();
        assertEquals("Do you want to exit Teacher App ?", LoginJobTest.message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());

        home.findViewById(R.id.dashboard).performClick();
        follow(home, Dashboard.class);
        home.findViewById(R.id.menu).performClick();
        follow(home, MenuActivity.class);
        home.findViewById(R.id.settings).performClick();
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        settle();

        about.findViewById(R.id.back).performClick();
        MainActivity again = follow(about, MainActivity.class);
        again.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreensAndBadgesLeadToAlertsOrNone() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.menu).performClick();
        MenuActivity menu = follow(home, MenuActivity.class);
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        assertEquals(13, list.getAdapter().getItemCount());
        Class<?>[] screens = {ProfileActivity.class, AttendanceActivity.class, SpecialClassAttendanceActivity.class,
                com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom.class, MarksActivity.class, StaffTimeTableNew.class,
                VoiceActivity.class, MainActivityVoice.class, OnlinePackage.class, ChatMessangerActivity.class,
                BookReservationActivity.class, LessonPlanningActivity.class, LeaveRequestActivity.class};
        for (int i = 0; i < screens.length; i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            row.itemView.performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(screenText(menu).contains("Apply For Leave"));

        // unread notices (3 from the stand-in, none read): the badges lead to the dashboard
        menu.findViewById(R.id.notification).performClick();
        follow(menu, Dashboard.class);
        menu.findViewById(R.id.back).performClick();
        MainActivity back = follow(menu, MainActivity.class);
        back.findViewById(R.id.notification).performClick();
        Dashboard dashboard = follow(back, Dashboard.class);

        // reading the notices leaves none unread: the badges lead to "no alerts", whose close returns
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.notification);
        until(() -> screenText(dashboard).contains("Staff meeting"));
        MainActivity read = start(MainActivity.class);
        settle();
        read.findViewById(R.id.notification).performClick();
        NoAlertsActivity none = follow(read, NoAlertsActivity.class);
        none.findViewById(R.id.back).performClick();
        assertTrue(none.isFinishing());
        MenuActivity menu2 = start(MenuActivity.class);
        menu2.findViewById(R.id.notification).performClick();
        follow(menu2, NoAlertsActivity.class);
        menu2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        follow(menu2, MainActivity.class);
    }

    @Test
    public void profileShowsLocalDetailsThenTheServersRecordAndKeepsIt() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.menu).performClick();
        MenuActivity menu = follow(home, MenuActivity.class);
        menu.findViewById(R.id.recycler_view).measure(0, 0);
        ((RecyclerView) menu.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ProfileActivity profile = follow(menu, ProfileActivity.class);
        assertEquals("Anitha Raman", text(profile, R.id.std_name));
        assertEquals("VI|A", text(profile, R.id.txtClassName));
        assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.profilePic)).getDrawable());
        until(() -> text(profile, R.id.staff_code).equals("STF001"));
        assertEquals("21 Lake View Street, Mylapore, Chennai 600004", text(profile, R.id.address));
        assertEquals("B+", text(profile, R.id.bloodgroup));
        assertEquals("01-06-2010", text(profile, R.id.dateofjoining));
        assertEquals("ABCPR1234K", text(profile, R.id.panno));
        assertEquals("Anitha Raman|STF001|R. Raman|M.Sc., B.Ed.",
                row(profile, "SELECT Staff_Name,Staff_Code,Father_Name,Qualification FROM Staff_Details_New"));

        profile.findViewById(R.id.back).performClick();
        follow(profile, MenuActivity.class);
    }

    @Test
    public void aboutUsShowsTheSchoolAndKeepsItForOffline() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.settings).performClick();
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        until(() -> text(about, R.id.about_institution_name_textview).equals("St. John's School"));
        String shown = screenText(about);
        assertTrue(shown, shown.contains("Mrs. Mary Joseph (Principal)") && shown.contains("9840012345")
                && shown.contains("044-24567890") && shown.contains("office@stjohns.example")
                && shown.contains("12 Church Road, Egmore, Chennai 600008") && shown.contains("http://www.stjohns.example"));
        assertEquals("St. John's School|Mrs. Mary Joseph (Principal)|http://www.stjohns.example",
                row(about, "SELECT Schoolname,ContactPerson,WebsiteUrl FROM School_Details"));

        noNetwork();
        AboutUsActivity offline = start(AboutUsActivity.class);
        assertEquals(shown, screenText(offline));
    }

    @Test
    public void dashboardTabsListTheSchoolsAlertsAndKeepThem() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.dashboard).performClick();
        Dashboard dashboard = follow(home, Dashboard.class);
        BottomNavigationView tabs = dashboard.findViewById(R.id.navigation);
        until(() -> screenText(dashboard).contains("Science Exhibition"));
        assertTrue(screenText(dashboard).contains("Annual Day"));

        tabs.setSelectedItemId(R.id.notification);
        until(() -> screenText(dashboard).contains("Parent-teacher meeting"));
        tabs.setSelectedItemId(R.id.photos);
        settle();
        assertTrue(screenText(dashboard).contains("Sports Day"));
        tabs.setSelectedItemId(R.id.videos);
        settle();
        // list ids
        RecyclerView videos = dashboard.findViewById(R.id.recycler_view);
        assertEquals(3, videos.getAdapter().getItemCount());

        SQLiteDatabase db = dashboard.openOrCreateDatabase("HIFISTAFF", 0, null);
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "TableEventTextMessage"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "TableYoutubeVideo"));

        noNetwork();
        Dashboard offline = start(Dashboard.class);
        settle();
        assertTrue(screenText(offline).contains("Science Exhibition"));
        ((BottomNavigationView) offline.findViewById(R.id.navigation)).setSelectedItemId(R.id.notification);
        settle();
        assertTrue(screenText(offline).contains("Staff meeting"));
    }

    @Test
    public void withoutNetworkTheAlertsSayThereAreNone() {
        MainActivity home = login();
        settle();
        noNetwork();
        home.findViewById(R.id.dashboard).performClick();
        Dashboard dashboard = follow(home, Dashboard.class);
        settle();
        assertEquals("No internet connection \n Check your mobile data or Wi-Fi", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi , We couldn't find any Events. You may sync to view more Events", LoginJobTest.message());
    }

    private static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(Activity activity, String sql) {
        SQLiteDatabase db = activity.openOrCreateDatabase("HIFISTAFF", 0, null);
        try (Cursor c = db.rawQuery(sql, null)) {
            assertTrue(sql, c.moveToFirst());
            StringBuilder out = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                out.append('|').append(c.getString(i));
            }
            return out.toString();
        }
    }
}
