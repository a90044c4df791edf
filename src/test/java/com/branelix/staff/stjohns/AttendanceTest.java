package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.backToMenu;
import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.menuItem;
import static com.branelix.staff.stjohns.AppDriver.openMenu;
import static com.branelix.staff.stjohns.AppDriver.pick;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's class attendance (menu item 1) and special-class late comers (menu item 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AttendanceTest {
    private static final String FAILED = "Internet connectivity is failed...Please check your internet connection.";

    @Before
    public void service() {
        AppDriver.startService();
    }

    @Test
    public void classAttendanceIsMarkedCountedSentAndReadBack() {
        AttendanceActivity screen = menuItem(openMenu(AppDriver.login()), 1, AttendanceActivity.class);
        chooseClass(screen, "VI\tA");
        screen.findViewById(R.id.txtAfterNoon).performClick();
        ListView list = screen.findViewById(R.id.listView);
        until(() -> list.getChildCount() == 4);
        assertEquals("Aarav Kumar\n1", text(list.getChildAt(0), R.id.txtStudentName));
        int absent = count(screen, R.id.txtTotalAbsentStudentCount);
        ToggleButton present = presentRow(list);
        present.performClick();
        assertEquals("4", text(screen, R.id.txtTotalStudentCount));
        assertEquals(absent + 1, count(screen, R.id.txtTotalAbsentStudentCount));
        assertEquals(3 - absent, count(screen, R.id.txtTotalPresentStudentCount));

        Shadows.shadowOf(screen).clickMenuItem(R.id.actionSend);
        until(() -> "Successfully Updated!!".equals(message()));

        // the stand-in keeps it: the same class and session, loaded again, shows the absence
        Shadows.shadowOf(screen).clickMenuItem(R.id.actionRefresh);
        AttendanceActivity again = follow(screen, AttendanceActivity.class);
        chooseClass(again, "VI\tA");
        again.findViewById(R.id.txtAfterNoon).performClick();
        ListView reloaded = again.findViewById(R.id.listView);
        until(() -> reloaded.getChildCount() == 4);
        assertEquals(absent + 1, count(again, R.id.txtTotalAbsentStudentCount));
        assertFalse(((ToggleButton) reloaded.getChildAt(list.indexOfChild((View) present.getParent()))
                .findViewById(R.id.tButton)).isChecked());
    }

    @Test
    public void sessionsAndSendNeedAClassAndASessionAndOpeningNeedsANetwork() {
        AttendanceActivity screen = menuItem(openMenu(AppDriver.login()), 1, AttendanceActivity.class);
        until(() -> ((MaterialSpinner) screen.findViewById(R.id.classList)).getItems() != null);
        screen.findViewById(R.id.txtMorning).performClick();
        assertEquals("Please select class", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(screen).clickMenuItem(R.id.actionSend);
        assertEquals("Please select class/mode", ShadowToast.getTextOfLatestToast());

        // a class but no session: still nothing to send
        pick(screen.findViewById(R.id.classList), "VI\tB");
        Shadows.shadowOf(screen).clickMenuItem(R.id.actionSend);
        assertEquals("Please select class/mode", ShadowToast.getTextOfLatestToast());

        // switching the session off empties the list and counts
        screen.findViewById(R.id.txtFullDay).performClick();
        ListView list = screen.findViewById(R.id.listView);
        until(() -> list.getChildCount() == 4);
        screen.findViewById(R.id.txtFullDay).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", text(screen, R.id.txtTotalStudentCount));

        noNetwork();
        Shadows.shadowOf(screen).clickMenuItem(R.id.actionRefresh);
        follow(screen, AttendanceActivity.class);
        assertEquals("No Internet connectivity.", message());
    }

    @Test
    public void lateComersAreMarkedSentAndReadBack() {
        SpecialClassAttendanceActivity screen = menuItem(openMenu(AppDriver.login()), 2, SpecialClassAttendanceActivity.class);
        assertTrue(text(screen, R.id.txtTitle).startsWith("LATE COMERS\n"));
        chooseClass(screen, "VII\tB");
        ListView list = screen.findViewById(R.id.listView);
        until(() -> list.getChildCount() == 4);
        assertEquals("Mohan Das\n1", text(list.getChildAt(0), R.id.txtStudentName));
        int late = count(screen, R.id.txtTotalAbsentStudentCount);
        ToggleButton onTime = presentRow(list);
        onTime.performClick();
        assertEquals(late + 1, count(screen, R.id.txtTotalAbsentStudentCount));
        assertEquals(3 - late, count(screen, R.id.txtTotalPresentStudentCount));

        screen.findViewById(R.id.btnSubmit).performClick();
        until(() -> "Successfully Updated!!".equals(message()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SpecialClassAttendanceActivity again = menuItem(backToMenu(screen), 2, SpecialClassAttendanceActivity.class);
        chooseClass(again, "VII\tB");
        ListView reloaded = again.findViewById(R.id.listView);
        until(() -> reloaded.getChildCount() == 4);
        assertEquals(late + 1, count(again, R.id.txtTotalAbsentStudentCount));
        assertFalse(((ToggleButton) reloaded.getChildAt(list.indexOfChild((View) onTime.getParent()))
                .findViewById(R.id.tButton)).isChecked());
    }

    @Test
    public void lateComersSubmitNeedsAClassAndOfflineTheDaysMarksComeFromThePhone() {
        SpecialClassAttendanceActivity screen = menuItem(openMenu(AppDriver.login()), 2, SpecialClassAttendanceActivity.class);
        until(() -> ((MaterialSpinner) screen.findViewById(R.id.classList)).getItems() != null);
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());

        chooseClass(screen, "VII\tA");
        ListView list = screen.findViewById(R.id.listView);
        until(() -> list.getChildCount() == 4);
        int late = count(screen, R.id.txtTotalAbsentStudentCount);
        presentRow(list).performClick();

        noNetwork();
        SpecialClassAttendanceActivity offline = menuItem(backToMenu(screen), 2, SpecialClassAttendanceActivity.class);
        chooseClass(offline, "VII\tA");
        ListView kept = offline.findViewById(R.id.listView);
        until(() -> kept.getChildCount() == 4);
        assertEquals("4", text(offline, R.id.txtTotalStudentCount));
        assertEquals(late + 1, count(offline, R.id.txtTotalAbsentStudentCount));
        assertEquals(3 - late, count(offline, R.id.txtTotalPresentStudentCount));

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        offline.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDroppedNetworkIsReportedAndBackAsksBeforeLeaving() {
        AttendanceActivity screen = menuItem(openMenu(AppDriver.login()), 1, AttendanceActivity.class);
        chooseClass(screen, "VI\tA");
        screen.findViewById(R.id.txtAfterNoon).performClick();
        until(() -> ((ListView) screen.findViewById(R.id.listView)).getChildCount() == 4);
        AppDriver.networkDropsAfter(0, () -> {
            Shadows.shadowOf(screen).clickMenuItem(R.id.actionSend);
            until(() -> FAILED.equals(message()));
        });
        ShadowAlertDialog.reset();
        AppDriver.networkDropsAfter(1, () -> {
            screen.findViewById(R.id.txtMorning).performClick();
            until(() -> FAILED.equals(message()));
        });
        MenuActivity menu = AppDriver.backKeyToMenu(screen);

        SpecialClassAttendanceActivity late = menuItem(menu, 2, SpecialClassAttendanceActivity.class);
        chooseClass(late, "VII\tA");
        until(() -> ((ListView) late.findViewById(R.id.listView)).getChildCount() == 4);
        ShadowAlertDialog.reset();
        AppDriver.networkDropsAfter(0, () -> {
            late.findViewById(R.id.btnSubmit).performClick();
            until(() -> FAILED.equals(message()));
        });
        ShadowAlertDialog.reset();
        AppDriver.networkDropsAfter(1, () -> {
            pick(late.findViewById(R.id.classList), "VII\tB");
            until(() -> FAILED.equals(message()));
        });
        AppDriver.backKeyToMenu(late);
    }

    private static void chooseClass(Activity screen, String label) {
        MaterialSpinner classes = screen.findViewById(R.id.classList);
        until(() -> classes.getItems() != null && classes.getItems().contains(label));
        pick(classes, label);
    }

    /** The toggle of the first student shown as present. */
    private static ToggleButton presentRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ToggleButton toggle = list.getChildAt(i).findViewById(R.id.tButton);
            if (toggle.isChecked()) {
                return toggle;
            }
        }
        throw new AssertionError("nobody present");
    }

    private static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen, int id) {
        return Integer.parseInt(text(screen, id));
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }
}
