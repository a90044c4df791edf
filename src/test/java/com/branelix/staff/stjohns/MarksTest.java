/*
 * Drives the marks screen end to end with the AppDriver helpers. Each test logs in, opens menu
 * item 4 and uses open to pick a subject and an exam type. It then types into the per-student row
 * views and reads back what the screen worked out or reloaded. Dialog and toast text is read
 * afterwards through Robolectric shadows. AppDriver.until polls a condition, so the waits track
 * the screen's loads and saves rather than a fixed time. The offline part clears the active
 * network on the connectivity shadow.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.backToMenu;
import static com.branelix.staff.stjohns.AppDriver.menuItem;
import static com.branelix.staff.stjohns.AppDriver.openMenu;
import static com.branelix.staff.stjohns.AppDriver.pick;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam marks entry (menu item 4): classes and subjects, exam types, the students' marks, saving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MarksTest {

    @Before
    public void service() {
        // Each test starts the service before it logs in and before the screen fetches any list.
        AppDriver.startService();
    }

    @Test
    public void marksAreTypedTotalledSavedAndShownOnReopening() {
        // Menu item 4 is the marks screen, and the helper hands back the activity it started.
        MarksActivity screen = menuItem(openMenu(AppDriver.login()), 4, MarksActivity.class);
        // The last argument makes open wait until the list holds exactly 4 rows.
        View first = open(screen, "VI\tA\tMathematics", "Quarterly Examination", 4);
        assertEquals("Aarav Kumar(1)", text(first, R.id.txtStudentNameMark));
        // This header shows that the exam's total is out of 100.
        assertEquals("Total/100", text(first, R.id.viewTotalMark));
        type(first, R.id.txtInternalMark, "18");
        type(first, R.id.txtPracticalMark, "9");
        type(first, R.id.txtExternalMark, "60");
        // The total follows the typed fields: 18 + 9 + 60 = 87, shown with one decimal.
        assertEquals("87.0", text(first, R.id.txtTotalMark));
        type(row(screen, 1), R.id.txtExternalMark, "A");
        // An "A" in the second student's external field is copied into the total as it stands
        // instead of being added.
        assertEquals("A", text(row(screen, 1), R.id.txtTotalMark));

        screen.findViewById(R.id.btnSendMarks).performClick();
        // Waiting for the success dialog ensures the save request has finished before the next
        // line checks that it was sent.
        until(() -> "Successfully Updated!!".equals(message()));
        AppDriver.sentOverHttps("Mobile_Staff_MakeMark");

        // Reopening from the menu gives a new activity, so the values below come from the saved
        // marks and not from the old views.
        MarksActivity again = menuItem(backToMenu(screen), 4, MarksActivity.class);
        View saved = open(again, "VI\tA\tMathematics", "Quarterly Examination", 4);
        // Marks that were saved come back with two decimals, so "18" reads "18.00".
        assertEquals("18.00", text(saved, R.id.txtInternalMark));
        assertEquals("9.00", text(saved, R.id.txtPracticalMark));
        assertEquals("60.00", text(saved, R.id.txtExternalMark));
        assertEquals("87.00", text(saved, R.id.txtTotalMark));
        // The absence mark comes back as "A" and is not turned into a number.
        assertEquals("A", text(row(again, 1), R.id.txtExternalMark));
    }

    @Test
    public void marksAreCappedAtTheirMaximumAndAOneTotalExamShowsOneField() {
        MarksActivity screen = menuItem(openMenu(AppDriver.login()), 4, MarksActivity.class);
        View row = open(screen, "VII\tA\tMathematics", "Quarterly Examination", 4);
        type(row, R.id.txtInternalMark, "25");
        // The internal maximum is 20, so the 25 that was typed is cut to 20. The external field
        // caps 80 to 70 in the same way.
        assertEquals("20", text(row, R.id.txtInternalMark));
        type(row, R.id.txtExternalMark, "80");
        assertEquals("70", text(row, R.id.txtExternalMark));
        // The total uses the capped values: 20 + 70 = 90.0.
        assertEquals("90.0", text(row, R.id.txtTotalMark));

        // exam type flag D: one total mark per student, out of the exam's maximum; "A" marks an absence
        View total = open(screen, null, "Unit Test I", 4);
        // With a null subject, open keeps the current subject. This exam type's rows use different
        // view ids, txtStudentName and txtMarks.
        assertEquals("Irfan Khan(1)", text(total, R.id.txtStudentName));
        assertEquals("Total Mark:25", text(total, R.id.viewTotalMark));
        type(total, R.id.txtMarks, "30");
        // The exam's maximum is 25, so 30 is cut to 25.
        assertEquals("25", text(total, R.id.txtMarks));
        type(row(screen, 1), R.id.txtMarks, "A");
        screen.findViewById(R.id.btnSendMarks).performClick();
        until(() -> "Successfully Updated!!".equals(message()));
        // Picking another exam type first forces a reload. Without it, open would wait for a new
        // adapter that reselecting the same exam might not produce.
        open(screen, null, "Quarterly Examination", 4);
        // The saved 25 comes back as "25.00", and the absence comes back as "A".
        assertEquals("25.00", text(open(screen, null, "Unit Test I", 4), R.id.txtMarks));
        assertEquals("A", text(row(screen, 1), R.id.txtMarks));

        // offline, only the exam whose marks the phone keeps opens, with the same maximum
        noNetwork();
        // With no network, this exam shows the connectivity dialog instead of loading rows.
        pick(screen.findViewById(R.id.examList), "Quarterly Examination");
        assertEquals("Please enable Internet Connectivity!!", message());
        View kept = open(screen, null, "Unit Test I", 4);
        assertEquals("Total Mark:25", text(kept, R.id.viewTotalMark));
        type(kept, R.id.txtMarks, "40");
        assertEquals("25", text(kept, R.id.txtMarks));
    }

    @Test
    public void nothingChosenSavesNothing() {
        MarksActivity screen = menuItem(openMenu(AppDriver.login()), 4, MarksActivity.class);
        MaterialSpinner subjects = screen.findViewById(R.id.classList);
        // The wait stops the test from picking before the spinner has its items, while getItems
        // may still be null.
        until(() -> subjects.getItems() != null && subjects.getItems().contains("VI\tB\tMathematics"));
        pick(subjects, "VI\tB\tMathematics");
        MaterialSpinner exams = screen.findViewById(R.id.examList);
        until(() -> exams.getItems() != null && exams.getItems().contains("Half Yearly Examination"));
        // Choosing the "Select Subject" placeholder clears the choice and raises the empty-subject
        // toast.
        pick(subjects, "Select Subject");
        assertEquals("Subject Should not be Empty", ShadowToast.getTextOfLatestToast());
        // The latest dialog is kept before the click. assertSame then fails if the send button
        // opens any new dialog, whether success or error.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btnSendMarks).performClick();
        // settle lets pending work run, so a late dialog would still show up before the
        // comparison.
        AppDriver.settle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aMarkTheSchoolRefusesIsReportedAndBackAsksBeforeLeaving() {
        MarksActivity screen = menuItem(openMenu(AppDriver.login()), 4, MarksActivity.class);
        // The comma in "7,5" makes the save fail, and the screen reports it with the generic
        // connectivity message.
        type(open(screen, "VI\tB\tMathematics", "Quarterly Examination", 4), R.id.txtInternalMark, "7,5");
        screen.findViewById(R.id.btnSendMarks).performClick();
        until(() -> "Internet connectivity is failed...Please check your internet connection.".equals(message()));
        AppDriver.backKeyToMenu(screen);
    }

    /** Picks the subject (unless null) and the exam type, and waits for the students' rows; returns the first. */
    private static View open(MarksActivity screen, String subject, String exam, int students) {
        if (subject != null) {
            MaterialSpinner subjects = screen.findViewById(R.id.classList);
            // A subject is picked only once it is listed, because picking earlier could miss an
            // item that is not loaded yet.
            until(() -> subjects.getItems() != null && subjects.getItems().contains(subject));
            pick(subjects, subject);
        }
        MaterialSpinner exams = screen.findViewById(R.id.examList);
        until(() -> exams.getItems() != null && exams.getItems().contains(exam));
        ListView list = screen.findViewById(R.id.recycler_view);
        // The adapter is kept from before the pick. Without it, a list that already shows 4 rows
        // would satisfy the wait at once, before the new exam's rows load.
        ListAdapter shown = list.getAdapter();
        pick(exams, exam);
        until(() -> list.getAdapter() != null && list.getAdapter() != shown && list.getChildCount() == students);
        // Only the first row is returned; the other rows are reached through row.
        return list.getChildAt(0);
    }

    private static View row(MarksActivity screen, int index) {
        // getChildAt indexes the child views that are laid out, not adapter positions. The tall
        // h1600dp screen set on the class keeps every row laid out.
        return ((ListView) screen.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    /**
     * setText runs the field's text watchers as typing would, which is how the capping and the
     * running total take effect here.
     */
    private static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void noNetwork() {
        // A null active network is how the test puts the app offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This returns null while no dialog has appeared, so until can poll message() before the
        // first dialog.
        return dialog == null ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }
}
