/*
 * Covers the screens reached after login. These are the home card and its exit prompt, the 13-row
 * menu and the screen each row starts, the profile and about screens, and the dashboard's events,
 * notices, photos and videos tabs. Screens are read through screenText and small view helpers.
 * Stored results are checked with SQL on the HIFISTAFF database. The offline paths are reached by
 * clearing the active network on the connectivity shadow. Within a test, state carries over:
 * reading the notices changes where the badges lead, and data fetched online is what the offline
 * screens show later.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.login;
import static com.branelix.staff.stjohns.AppDriver.menuItem;
import static com.branelix.staff.stjohns.AppDriver.openMenu;
import static com.branelix.staff.stjohns.AppDriver.screenText;
import static com.branelix.staff.stjohns.AppDriver.settle;
import static com.branelix.staff.stjohns.AppDriver.start;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.EventsAdapter;
import com.branelix.staff.stjohns.adapters.PhotoAdapter;
import com.branelix.staff.stjohns.adapters.TextEventsAdapter;
import com.branelix.staff.stjohns.adapters.VideoListAdapter;
import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.nikartm.support.ImageBadgeView;

/** The home screen, the main menu, my profile, about us and the alerts dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MenuProfileAlertsTest {

    @Before
    public void service() {
        // The service is started before each test, ahead of login.
        AppDriver.startService();
    }

    @Test
    public void homeShowsStaffCardBadgeAndBottomBarOpensScreens() {
        MainActivity home = login();
        // Waiting for the class line shows that the card has loaded. settle then lets the
        // remaining loads finish before the whole text is read.
        until(() -> screenText(home).contains("Class Name : VI|A"));
        settle();
        String card = screenText(home);
        assertTrue(card, card.contains("Name : Anitha Raman") && card.contains("Staff Code : STF001")
                && card.contains("Designation : Mathematics Teacher") && card.contains("Mobile No : 9876543210"));
        // The badge counts the 3 notices, none of which has been read yet.
        assertEquals(3, ((ImageBadgeView) home.findViewById(R.id.notification)).getBadgeValue());
        // The photo is checked by its decoded bitmap width of 120 pixels.
        assertEquals(120, photoWidth(home, R.id.student_pic));

        home.onBackPressed();
        assertEquals("Do you want to exit Teacher App ?", LoginJobTest.message());
        // The negative button of the exit prompt dismisses it, and the next check confirms the
        // activity is not finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(home.isFinishing());

        home.findViewById(R.id.dashboard).performClick();
        // follow is given the screen that was clicked and the activity class it should lead to.
        follow(home, Dashboard.class);
        openMenu(home);
        home.findViewById(R.id.settings).performClick();
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        settle();

        about.findViewById(R.id.back).performClick();
        MainActivity again = follow(about, MainActivity.class);
        again.findViewById(R.id.exit).performClick();
        // Confirming the exit prompt finishes the new home activity, and the test waits until it
        // is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(again::isFinishing);
    }

    @Test
    public void menuItemsOpenTheirScreensAndBadgesLeadToAlertsOrNone() {
        MainActivity home = login();
        settle();
        MenuActivity menu = openMenu(home);
        RecyclerView rows = menu.findViewById(R.id.recycler_view);
        // There are 13 rows, in the same order as the screens array below.
        assertEquals(13, rows.getAdapter().getItemCount());
        Class<?>[] screens = {ProfileActivity.class, AttendanceActivity.class, SpecialClassAttendanceActivity.class,
                NewHomeWorkRoom.class, MarksActivity.class, StaffTimeTableNew.class, VoiceActivity.class, MainActivityVoice.class,
                OnlinePackage.class, ChatMessangerActivity.class, BookReservationActivity.class, LessonPlanningActivity.class,
                LeaveRequestActivity.class};
        for (int i = 0; i < screens.length; i++) {
            int index = i;
            // Scrolling first lets the RecyclerView bind the row. findViewHolderForAdapterPosition
            // returns null for a row that is not laid out.
            rows.scrollToPosition(index);
            until(() -> rows.findViewHolderForAdapterPosition(index) != null);
            View row = rows.findViewHolderForAdapterPosition(index).itemView;
            assertTrue("row " + index + " has no icon", ((ImageView) row.findViewById(R.id.img_menu)).getDrawable() != null);
            row.performClick();
            // getNextStartedActivity takes the intent it returns off the queue, so each pass sees
            // only the start caused by its own row.
            assertEquals(screens[i].getName(), Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(screenText(menu).contains("Apply For Leave"));

        // 3 notices on the stand-in, none read yet: both badges lead to the dashboard
        menu.findViewById(R.id.notification).performClick();
        // With unread notices, the menu's badge leads to the dashboard.
        follow(menu, Dashboard.class);
        menu.findViewById(R.id.back).performClick();
        MainActivity back = follow(menu, MainActivity.class);
        back.findViewById(R.id.notification).performClick();
        Dashboard dashboard = follow(back, Dashboard.class);

        // once the notices are read, none is unread: the badges lead to "no alerts", whose close returns
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.notification);
        // The notice text appears once the notification tab has loaded, and this is what leaves no
        // notice unread.
        until(() -> screenText(dashboard).contains("Staff meeting"));
        // A new home activity is started so that the badge's target is worked out again after the
        // notices were read.
        MainActivity read = start(MainActivity.class);
        settle();
        read.findViewById(R.id.notification).performClick();
        NoAlertsActivity none = follow(read, NoAlertsActivity.class);
        none.findViewById(R.id.back).performClick();
        // The close button finishes the no-alerts screen.
        assertTrue(none.isFinishing());
        MenuActivity menuAgain = start(MenuActivity.class);
        menuAgain.findViewById(R.id.notification).performClick();
        follow(menuAgain, NoAlertsActivity.class);
        // The back key on the menu leads to the home activity.
        menuAgain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        follow(menuAgain, MainActivity.class);
    }

    @Test
    public void profileShowsLocalDetailsThenTheServersRecordAndKeepsIt() {
        MainActivity home = login();
        settle();
        ProfileActivity profile = menuItem(openMenu(home), 0, ProfileActivity.class);
        // Name, class and photo come from local details and are checked before any wait on the
        // server.
        assertEquals("Anitha Raman", text(profile, R.id.std_name));
        assertEquals("VI|A", text(profile, R.id.txtClassName));
        assertEquals(120, photoWidth(profile, R.id.profilePic));
        // The staff code appears only once the server's record arrives, so the test waits on it.
        until(() -> text(profile, R.id.staff_code).equals("STF001"));
        AppDriver.sentOverHttps("Mobile_Staff_Profile_School");
        assertEquals("21 Lake View Street, Mylapore, Chennai 600004", text(profile, R.id.address));
        assertEquals("B+", text(profile, R.id.bloodgroup));
        assertEquals("Married", text(profile, R.id.martialstatus));
        assertEquals("01-06-2010", text(profile, R.id.dateofjoining));
        assertEquals("ABCPR1234K", text(profile, R.id.panno));
        // The row helper joins the columns with "|". This line confirms that the server's record
        // was stored in Staff_Details_New.
        assertEquals("Anitha Raman|STF001|R. Raman|M.Sc., B.Ed.",
                row(profile, "SELECT Staff_Name,Staff_Code,Father_Name,Qualification FROM Staff_Details_New"));

        profile.findViewById(R.id.back).performClick();
        follow(profile, MenuActivity.class);
    }

    @Test
    public void profileOfflineOrUnknownToTheServerShowsOnlyTheLocalDetails() {
        MainActivity home = login();
        settle();
        // The current network info is kept so that it can be restored after the offline part.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        noNetwork();
        ProfileActivity offline = menuItem(openMenu(home), 0, ProfileActivity.class);
        settle();
        // The three values are joined with "|" so one assertion checks them all. The trailing
        // empty part shows that no staff code was filled in offline.
        assertEquals("Anitha Raman|VI|A|", text(offline, R.id.std_name) + "|" + text(offline, R.id.txtClassName) + "|" + text(offline, R.id.staff_code));

        // the stand-in knows no staff 999: its empty answer changes neither the screen nor the stored record
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(network);
        // Storing staff id 999 makes the next profile request ask for a staff member the service
        // does not know.
        offline.openOrCreateDatabase("HIFISTAFF", 0, null).execSQL("UPDATE Registration_Details SET StaffId = ?", new Object[]{"999"});
        ProfileActivity unknown = start(ProfileActivity.class);
        settle();
        // An empty answer leaves the staff code blank instead of filling it.
        assertEquals("", text(unknown, R.id.staff_code));
        // The stored record keeps its earlier values after that empty answer.
        assertEquals("Anitha Raman|STF001", row(unknown, "SELECT Staff_Name,Staff_Code FROM Staff_Details_New"));
    }

    @Test
    public void aboutUsShowsTheSchoolAndKeepsItForOffline() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.settings).performClick();
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        // Waiting for the school name shows that the details have arrived; the other fields are
        // then read from the same screen text.
        until(() -> text(about, R.id.about_institution_name_textview).equals("St. John's School"));
        String shown = screenText(about);
        assertTrue(shown, shown.contains("Mrs. Mary Joseph (Principal)") && shown.contains("9840012345")
                && shown.contains("044-24567890") && shown.contains("office@stjohns.example")
                && shown.contains("12 Church Road, Egmore, Chennai 600008") && shown.contains("http://www.stjohns.example"));
        // The same details are stored in School_Details.
        assertEquals("St. John's School|Mrs. Mary Joseph (Principal)|http://www.stjohns.example",
                row(about, "SELECT Schoolname,ContactPerson,WebsiteUrl FROM School_Details"));

        noNetwork();
        AboutUsActivity offline = start(AboutUsActivity.class);
        // A new about screen with no network shows exactly the text it showed online, so that text
        // comes from the stored row.
        assertEquals(shown, screenText(offline));
    }

    @Test
    public void dashboardTabsListTheSchoolsAlertsAndKeepThem() {
        MainActivity home = login();
        settle();
        home.findViewById(R.id.dashboard).performClick();
        Dashboard dashboard = follow(home, Dashboard.class);
        BottomNavigationView tabs = dashboard.findViewById(R.id.navigation);
        // The events tab opens first, with an EventsAdapter of 3 items.
        until(() -> shown(dashboard) instanceof EventsAdapter && shown(dashboard).getItemCount() == 3);
        assertTrue(screenText(dashboard).contains("Annual Day"));
        tabs.setSelectedItemId(R.id.notification);
        // The notification tab switches the list to a TextEventsAdapter, and visiting it reads the
        // notices.
        until(() -> shown(dashboard) instanceof TextEventsAdapter && screenText(dashboard).contains("Parent-teacher meeting"));
        assertEquals(3, shown(dashboard).getItemCount());
        tabs.setSelectedItemId(R.id.photos);
        settle();
        // The photos tab is checked after settle, with 3 items.
        assertTrue(shown(dashboard) instanceof PhotoAdapter && screenText(dashboard).contains("Annual Day"));
        assertEquals(3, shown(dashboard).getItemCount());
        tabs.setSelectedItemId(R.id.videos);
        until(() -> shown(dashboard) instanceof VideoListAdapter && shown(dashboard).getItemCount() == 3);
        settle();
        // the notices are read: the videos tab's badge, like the others', counts none unread
        View videosTab = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The badge sits in the videos fragment's own view. It reads 0 because the notices were
        // read on the notification tab above.
        assertEquals(0, ((ImageBadgeView) videosTab.findViewById(R.id.notification)).getBadgeValue());
        // A down-and-up touch on row 1 cues that row's video, which player then reads.
        tap((RecyclerView) dashboard.findViewById(R.id.recycler_view), 1);
        assertEquals("stjSports02", player(dashboard));
        // reading the notices again keeps each once
        tabs.setSelectedItemId(R.id.notification);
        // The second fetch of the notices is done once the latest dialog has closed.
        until(() -> shown(dashboard) instanceof TextEventsAdapter && !ShadowDialog.getLatestDialog().isShowing());

        SQLiteDatabase db = dashboard.openOrCreateDatabase("HIFISTAFF", 0, null);
        // Each table holds 3 rows after the notices were fetched twice, so fetching again adds no
        // copies.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "TableEventTextMessage"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "TableEventList"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "TableYoutubeVideo"));

        noNetwork();
        // A new dashboard started offline fills its tabs from these tables.
        Dashboard offline = start(Dashboard.class);
        settle();
        assertEquals(3, shown(offline).getItemCount());
        assertTrue(screenText(offline).contains("Annual Day"));
        BottomNavigationView offlineTabs = offline.findViewById(R.id.navigation);
        offlineTabs.setSelectedItemId(R.id.notification);
        settle();
        assertTrue(screenText(offline).contains("Staff meeting"));
        offlineTabs.setSelectedItemId(R.id.videos);
        settle();
        assertEquals(3, shown(offline).getItemCount());
        // Offline, a new videos tab cues its own first video instead of the one tapped online.
        assertEquals("stjAnnual01", player(offline));
    }

    @Test
    public void withoutNetworkTheAlertsSayThereAreNone() {
        MainActivity home = login();
        settle();
        noNetwork();
        home.findViewById(R.id.dashboard).performClick();
        Dashboard dashboard = follow(home, Dashboard.class);
        settle();
        // Offline, the dashboard shows a toast and a dialog and sets no adapter on the list.
        assertEquals("No internet connection \n Check your mobile data or Wi-Fi", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi , We couldn't find any Events. You may sync to view more Events", dialogMessage());
        assertNull(shown(dashboard));
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.photos);
        settle();
        // The photos tab shows its own "none found" message.
        assertEquals("Hi , We couldn't find any Photos. You may sync to view more Photos", dialogMessage());
    }

    private static RecyclerView.Adapter<?> shown(Activity activity) {
        // This returns null when the list has no adapter yet.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static String dialogMessage() {
        // The message view is read from the latest Dialog of any kind, not only from an
        // AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void noNetwork() {
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private static int photoWidth(Activity activity, int id) {
        // This assumes the image holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** What the YouTube player of the dashboard's videos tab has cued. */
    private static String player(Dashboard dashboard) {
        Fragment videos = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The player fragment's view is read as a TextView whose text is the video id that was
        // cued.
        return ((TextView) videos.getChildFragmentManager().findFragmentById(R.id.youtube_player_fragment).getView()).getText().toString();
    }

    /** A finger's tap on row {@code index} of the list. */
    private static void tap(RecyclerView list, int index) {
        until(() -> list.findViewHolderForAdapterPosition(index) != null);
        View row = list.findViewHolderForAdapterPosition(index).itemView;
        // getLeft and getTop are relative to the parent, which is the list, so x and y aim at the
        // row's centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down event's start time and follows it by 50 ms, so the two make
        // a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(Activity activity, String sql) {
        SQLiteDatabase db = activity.openOrCreateDatabase("HIFISTAFF", 0, null);
        // Only the first row is used, and its columns are joined with "|". The try block closes
        // the cursor, and assertTrue fails with the SQL as its message when there are no rows.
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
