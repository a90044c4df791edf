/*
 * Robolectric tests drive the staff app's homework, special-class homework, timetable, leave
 * request and send-history screens by clicks, then check what each screen shows and what the
 * school server kept. Each test gets a started service from the @Before method, logs in through
 * AppDriver, and moves between screens with its menu, start and follow helpers. The private
 * helpers at the bottom do the user's taps: binding list rows, reading alert messages, waiting on
 * progress dialogs and cutting the network. A screen's loading task must already have shown its
 * progress dialog before awaitProgress is called, and offline must be set before the screen under
 * test is started.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.menuItem;
import static com.branelix.staff.stjohns.AppDriver.openMenu;
import static com.branelix.staff.stjohns.AppDriver.pick;
import static com.branelix.staff.stjohns.AppDriver.screenText;
import static com.branelix.staff.stjohns.AppDriver.start;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;
import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;
import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.Predicate;

import schoolservice.SchoolServer;

/** Homework messages (class and special class), the timetable by day, leave requests and the send history. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTimetableLeaveHistoryTest {
    /**
     * Dash-separated day, month and four-digit year in the US locale, the form the date labels,
     * leave fields and timetable page are compared against.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Runs before every test, so each one starts with the service up; logging in is left to each
     * test.
     */
    @Before
    public void service() {
        AppDriver.startService();
    }

    @Test
    public void homeworkForAClassIsSentKeptAndListedInTheClassStream() {
        MainActivity home = AppDriver.login();
        // The nanoTime suffix makes the text unique per run, so the contains checks cannot match a
        // post kept from an earlier run.
        String text = "Learn the 7 times table " + System.nanoTime();
        HomeWorkActivity homework = start(HomeWorkActivity.class);
        // The screen loads its class list behind a progress dialog; picking before it closes would
        // find no entries.
        awaitProgress();
        pick(homework.classSpinner, "VII\tA\tMathematics");
        // A draft is typed for VII A and the class is switched to prove the draft does not follow
        // the switch.
        homework.messageField.setText("Draft for VII A");
        pick(homework.classSpinner, "VI\tA\tMathematics");
        assertEquals("", homework.messageField.getText().toString()); // nothing posted today: no other class's draft
        ((EditText) homework.findViewById(R.id.txtMsgContent)).setText(text);
        homework.findViewById(R.id.btnSubmit).performClick();
        // Waits until the latest showing alert carries the success text; message() returns null
        // while only the progress dialog is up.
        until(() -> "Successfully Updated.".equals(message()));
        clickPositive();
        // After a successful send and OK, the field is emptied.
        assertEquals("", homework.messageField.getText().toString());

        // A fresh instance has none of the first screen's field state, so the text it shows for VI
        // A comes from what the send kept.
        HomeWorkActivity again = start(HomeWorkActivity.class);
        awaitProgress();
        pick(again.classSpinner, "VI\tA\tMathematics");
        assertEquals(text, again.messageField.getText().toString());
        // Opens the class card whose tag starts with this record prefix and returns the text of
        // its Homework post.
        String post = homeworkPost(home, "61~2~");
        // The post text is the assertion message, so a failure shows what the page held.
        assertTrue(post, post.contains(text));
    }

    @Test
    public void homeworkForASpecialClassIsSentAndListedInTheClassStream() {
        MainActivity home = AppDriver.login();
        String text = "Draw a map of the rivers of India " + System.nanoTime();
        SpecialClassHomeWorkActivity homework = start(SpecialClassHomeWorkActivity.class);
        awaitProgress();
        pick(homework.subjectSpinner, "VI\tB\tMathematics");
        homework.messageContent.setText("Draft for VI B");
        pick(homework.subjectSpinner, "VII\tB\tSocial Science");
        // As with class homework, switching subject does not carry the VI B draft over.
        assertEquals("", homework.messageContent.getText().toString());
        homework.messageContent.setText(text);
        // This screen sends through the toolbar menu item rather than a submit button.
        Shadows.shadowOf(homework).clickMenuItem(R.id.actionSend);
        until(() -> "Successfully Updated.".equals(message()));
        String post = homeworkPost(home, "72~4~");
        assertTrue(post, post.contains(text));
    }

    @Test
    public void homeworkNeedsASubjectAndTextAndOfflineIsKeptOnTheDevice() {
        AppDriver.login();
        HomeWorkActivity homework = start(HomeWorkActivity.class);
        awaitProgress();
        homework.messageField.setText("Read chapter 4");
        homework.findViewById(R.id.btnSubmit).performClick();
        // Message text with no class picked is refused with a toast before anything is sent.
        assertEquals("Subject and Msg Content should not be empty", ShadowToast.getTextOfLatestToast());
        SpecialClassHomeWorkActivity special = start(SpecialClassHomeWorkActivity.class);
        awaitProgress();
        pick(special.subjectSpinner, "VI\tB\tMathematics");
        Shadows.shadowOf(special).clickMenuItem(R.id.actionSend);
        // The reverse case, a subject with empty text, gets the same toast.
        assertEquals("Subject and Msg Content should not be empty", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(special).clickMenuItem(R.id.actionRefresh);
        // Refresh restarts this screen; follow takes the new instance and awaitProgress waits for
        // its reload.
        follow(special, SpecialClassHomeWorkActivity.class);
        awaitProgress();

        offline();
        // Clears earlier dialogs so the null check below sees only what this offline start shows.
        ShadowDialog.reset();
        HomeWorkActivity offline = start(HomeWorkActivity.class);
        // Offline no progress dialog appears, which is why awaitProgress is not called here: it
        // would fail its not-null check.
        assertNull(ShadowDialog.getLatestDialog());
        // The class list is still filled offline, from what was loaded while online.
        pick(offline.classSpinner, "VII\tA\tMathematics");
        offline.messageField.setText("Revise angles");
        ShadowAlertDialog.reset();
        offline.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // Offline the submit shows no alert; the text is kept on the device instead, as the
        // reopened screen shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        HomeWorkActivity reopened = start(HomeWorkActivity.class);
        pick(reopened.classSpinner, "VII\tA\tMathematics");
        assertEquals("Revise angles", reopened.messageField.getText().toString());
    }

    @Test
    public void timetableShowsEachDaysPeriodsAndOpensTheEditPage() {
        MainActivity home = AppDriver.login();
        // Menu entry 5 opens the timetable; its first load shows a progress dialog.
        StaffTimeTableNew timetable = menuItem(openMenu(home), 5, StaffTimeTableNew.class);
        awaitProgress();
        Calendar day = Calendar.getInstance();
        // Moves the calendar and the screen forward together, one press per day, until Saturday;
        // if today is Saturday the loop does not run.
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            day.add(Calendar.DATE, 1);
            press(timetable, R.id.timetable_forward_arrow_imageview);
        }
        // startsWith because the label may carry more after the date.
        assertTrue(timetable.dateLabel.getText().toString().startsWith(DAY.format(day.getTime())));
        assertEquals("P2|VI A - Mathematics|09:45 - 10:30\n", periods(timetable));

        // One step past Saturday reaches Sunday, which has no periods: an alert and no list
        // adapter.
        press(timetable, R.id.timetable_forward_arrow_imageview);
        assertEquals("Today you have no classes", message());
        assertNull(timetable.timetableList.getAdapter());
        clickPositive();
        // Two steps back go Sunday to Saturday to Friday, so the calendar goes back one day from
        // Saturday to match.
        press(timetable, R.id.timetable_back_arrow_imageview);
        press(timetable, R.id.timetable_back_arrow_imageview);
        day.add(Calendar.DATE, -1);
        assertTrue(timetable.dateLabel.getText().toString().startsWith(DAY.format(day.getTime())));
        assertEquals("P1|VI A - Mathematics|09:00 - 09:45\nP3|VI B - Mathematics|10:45 - 11:30\nP5|VII A - Mathematics|13:15 - 14:00\n",
                periods(timetable));

        timetable.findViewById(R.id.editbtn).performClick();
        assertEquals("Do you want to update time table?.", message());
        // Declining the update question leaves the timetable open and starts no activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(timetable.isFinishing());
        assertNull(Shadows.shadowOf(timetable).peekNextStartedActivity());
        String page = timetablePage(timetable);
        // The edit page names the staff member and lists P2 in the Saturday row.
        assertTrue(page, page.contains("Anitha Raman") && page.contains("Saturday</td><td>P2"));
    }

    @Test
    public void timetableOfflineShowsTheDayButFetchesNothing() {
        MainActivity home = AppDriver.login();
        offline();
        ShadowDialog.reset();
        StaffTimeTableNew timetable = menuItem(openMenu(home), 5, StaffTimeTableNew.class);
        // settle instead of awaitProgress, since offline no loading dialog is shown.
        AppDriver.settle();
        // The day label is still set to today without a network.
        assertTrue(timetable.dateLabel.getText().toString().startsWith(DAY.format(Calendar.getInstance().getTime())));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(timetable.timetableList.getAdapter());
    }

    @Test
    public void leaveRequestIsSentAndListedOnTheTimetablePage() {
        MainActivity home = AppDriver.login();
        // Menu entry 12 opens the leave request screen.
        LeaveRequestActivity leave = menuItem(openMenu(home), 12, LeaveRequestActivity.class);
        Calendar from = Calendar.getInstance();
        // The leave runs from ten days ahead to two days after that.
        from.add(Calendar.DATE, 10);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 2);
        // The To date is set first: both fields start at today, and a From date ten days ahead
        // would be refused while To was still today.
        setDate(leave.toDateView, to);
        setDate(leave.fromDateView, from);
        leave.reasonView.performClick();
        // Item 1 of the reason list is Casual leave.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Casual leave", leave.reasonView.getText().toString());
        String note = "Family function " + System.nanoTime();
        ((EditText) leave.findViewById(R.id.apply_leave_note_edittext)).setText(note);
        Shadows.shadowOf(leave).clickMenuItem(R.id.actionSend);
        until(() -> "Successfully Updated!!".equals(message()));
        // Asserts that this request name went out over HTTPS.
        AppDriver.sentOverHttps("Mobile_Staff_MakeLeaveRequest");
        clickPositive();

        // The toolbar back button returns to the menu, from which the timetable is opened.
        toolbarBack(leave);
        StaffTimeTableNew timetable = menuItem(follow(leave, MenuActivity.class), 5, StaffTimeTableNew.class);
        awaitProgress();
        String page = timetablePage(timetable);
        // The timetable page lists the leave as from date, to date, reason and the note in
        // brackets.
        assertTrue(page, page.contains(DAY.format(from.getTime()) + " to " + DAY.format(to.getTime()) + ": Casual leave (" + note + ")"));
    }

    @Test
    public void leaveDatesStayInOrderAndOfflineNothingIsSent() {
        AppDriver.login();
        LeaveRequestActivity leave = start(LeaveRequestActivity.class);
        String today = DAY.format(Calendar.getInstance().getTime());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 3);
        // From set three days past To (still today) is refused with a toast and the field keeps
        // today.
        setDate(leave.fromDateView, later);
        assertEquals("Sorry!!! From Date should not be higher than To Date", ShadowToast.getTextOfLatestToast());
        assertEquals(today, leave.fromDateView.getText().toString());
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -3);
        // To set three days before From (today) is likewise refused and kept at today.
        setDate(leave.toDateView, earlier);
        assertEquals("Sorry!!! To Date should not be Less than From Date", ShadowToast.getTextOfLatestToast());
        assertEquals(today, leave.toDateView.getText().toString());

        offline();
        ShadowDialog.reset();
        Shadows.shadowOf(leave).clickMenuItem(R.id.actionSend);
        // Offline, send shows a toast and no dialog at all.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyListsWhatWasSentNewestFirstAndOpensItsFile() throws Exception {
        MainActivity home = AppDriver.login();
        String text = "Parents meeting on Saturday " + System.nanoTime();
        // Menu entry 6 opens the hub whose rows lead to the send screens and the history.
        VoiceActivity hub = menuItem(openMenu(home), 6, VoiceActivity.class);
        awaitProgress();
        // Hub row 0 opens the text send screen; row 0 of its second list picks the class.
        SMSSendActivity sms = follow(tapRow(hub, R.id.recycler_view, 0), SMSSendActivity.class);
        tapRow(sms, R.id.recyclerview_sec, 0);
        ((EditText) sms.findViewById(R.id.editText)).setText(text);
        Shadows.shadowOf(sms).clickMenuItem(R.id.actionSend);
        until(() -> "Successfully Sent!!".equals(message()));
        clickPositive();

        hub = follow(sms, VoiceActivity.class);
        awaitProgress();
        // Hub row 4 opens the PDF send screen; row 1 of its second list picks the class.
        ActivityPdfview pdf = follow(tapRow(hub, R.id.recycler_view, 4), ActivityPdfview.class);
        tapRow(pdf, R.id.recyclerview_sec, 1);
        // Attach starts an activity for a result; the test writes a small PDF into the cache and
        // hands its file URI back as that result.
        Shadows.shadowOf(pdf).clickMenuItem(R.id.actionAttach);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "syllabus.pdf");
        Files.write(picked.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // The result is matched to the intent the attach action started.
        Shadows.shadowOf(pdf).receiveResult(Shadows.shadowOf(pdf).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((EditText) pdf.findViewById(R.id.editText)).setText("Term syllabus");
        Shadows.shadowOf(pdf).clickMenuItem(R.id.actionSend);
        until(() -> "Successfully Sent!!".equals(message()));
        clickPositive();

        hub = follow(pdf, VoiceActivity.class);
        awaitProgress();
        // Hub row 5 opens the history, which fetches the sent items.
        HistoryActivity history = follow(tapRow(hub, R.id.recycler_view, 5), HistoryActivity.class);
        awaitProgress();
        AppDriver.sentOverHttps("Mobile_Staff_Get_History");
        RecyclerView list = history.findViewById(R.id.recyclerview_main);
        // Newest first: the PDF, sent last, is row 0 and the text message row 1.
        View newest = row(list, 0), second = row(list, 1);
        assertEquals("VI-B|Term syllabus", text(newest, R.id.createClassName) + "|" + text(newest, R.id.createDescription));
        assertEquals("VI-A|" + text, text(second, R.id.createClassName) + "|" + text(second, R.id.createDescription));
        // A text-only entry has no file, so its View button is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.btnView).getVisibility());

        newest.findViewById(R.id.btnView).performClick();
        // View opens the file through an ACTION_VIEW intent typed as PDF.
        Intent view = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            // ISO-8859-1 maps every byte to one char, so binary content reads without decode
            // errors; the \A delimiter returns the whole stream as one token.
            assertTrue(new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().startsWith("%PDF"));
        }
        toolbarBack(history);
        follow(history, VoiceActivity.class);
    }

    @Test
    public void historySaysWhenNothingWasSentOrWhenOffline() {
        // Logs in by OTP with another phone number instead of AppDriver.login, so this account has
        // sent nothing.
        OTPAuthentication otp = AppDriver.requestOtp(AppDriver.launchToLogin(), "9000011111");
        otp.otpView.setText(SchoolServer.lastOtp("9000011111"));
        otp.findViewById(R.id.verify).performClick();
        // Waits until verifying starts the next activity.
        until(() -> Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        follow(otp, MainActivity.class);
        HistoryActivity history = start(HistoryActivity.class);
        awaitProgress();
        assertEquals("No History.", message());
        clickPositive();
        // OK on the empty-history alert closes the screen.
        assertTrue(history.isFinishing());

        offline();
        start(HistoryActivity.class);
        assertEquals("No Internet connectivity.", message());
        clickPositive();
        // After OK no alert is left showing, so message() returns null.
        assertNull(message());
    }

    @Test
    public void aSendCutOffIsReportedAndBackAsksBeforeLeaving() {
        AppDriver.login();
        HomeWorkActivity homework = start(HomeWorkActivity.class);
        awaitProgress();
        pick(homework.classSpinner, "VI\tB\tMathematics");
        homework.messageField.setText("Solve exercise 3");
        // Each sendCutOff must end on the failure alert, after which back from that screen must
        // lead to the menu.
        sendCutOff(() -> homework.findViewById(R.id.btnSubmit).performClick());
        AppDriver.backKeyToMenu(homework);

        SpecialClassHomeWorkActivity special = start(SpecialClassHomeWorkActivity.class);
        awaitProgress();
        pick(special.subjectSpinner, "VI\tB\tMathematics");
        special.messageContent.setText("Solve exercise 4");
        sendCutOff(() -> Shadows.shadowOf(special).clickMenuItem(R.id.actionSend));
        AppDriver.backKeyToMenu(special);

        LeaveRequestActivity leave = start(LeaveRequestActivity.class);
        sendCutOff(() -> Shadows.shadowOf(leave).clickMenuItem(R.id.actionSend));
        AppDriver.backKeyToMenu(leave);
    }

    // ---- what a user does on these screens

    /** Taps row {@code position} of a list as the user would: the row as the adapter shows it. */
    private static <T extends Activity> T tapRow(T activity, int listId, int position) {
        // row builds and binds a fresh row instead of reading an on-screen child, so the position
        // need not be laid out; its click runs the listener the adapter bound. The activity is
        // returned for chaining into follow.
        row(activity.findViewById(listId), position).performClick();
        return activity;
    }

    /**
     * Clicks every ImageButton child of the toolbar, the navigation button among them; with none,
     * nothing happens.
     */
    private static void toolbarBack(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.my_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The adapter's generic type is unknown here, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Asking the view type of this position gives adapters with several row layouts the right
        // one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding fills the row's text and click listeners exactly as the list would.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        // Fails with a cast or null error if the row lacks a TextView under that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void press(StaffTimeTableNew timetable, int arrow) {
        timetable.findViewById(arrow).performClick();
        // Every arrow press is followed by awaitProgress, so each day change must show a loading
        // dialog; the offline test therefore never calls press.
        awaitProgress();
    }

    /** The periods the list shows, one "period|class|time" line each. */
    private static String periods(StaffTimeTableNew timetable) {
        // Each adapter position gets a new row view, since no convertView is passed; with a null
        // adapter this fails, so it is only called on days with classes. One period gives a single
        // line such as P2|VI A - Mathematics|09:45 - 10:30.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < timetable.timetableList.getAdapter().getCount(); i++) {
            View row = timetable.timetableList.getAdapter().getView(i, null, timetable.timetableList);
            out.append(text(row, R.id.periodtext)).append('|').append(text(row, R.id.createClassName)).append('|')
                    .append(text(row, R.id.createDateTime)).append('\n');
        }
        return out.toString();
    }

    /** Update → Yes opens the timetable edit page; returns the page its WebView loads, fetched as the WebView would. */
    private static String timetablePage(StaffTimeTableNew timetable) {
        timetable.findViewById(R.id.editbtn).performClick();
        // Yes finishes the timetable and starts the edit page.
        clickPositive();
        assertTrue(timetable.isFinishing());
        EditStaffTimeTable edit = follow(timetable, EditStaffTimeTable.class);
        // The address the edit page's WebView last loaded.
        String url = Shadows.shadowOf((WebView) edit.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.staffportal.example/StaffMobile/Mobile_Staff_Time_Table?staff_id=101&schoolcode="));
        // Spaces in the loaded address are escaped before it is fetched.
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any fetch failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Home menu → Homework/Activity → the class card whose record starts with {@code record} → the stream's "Homework"
     * post (the day's homework text, as the stand-in lists it) → Edit: what that page shows.
     */
    private static String homeworkPost(MainActivity home, String record) {
        // Menu entry 3 opens the class card list.
        NewHomeWorkRoom room = menuItem(openMenu(home), 3, NewHomeWorkRoom.class);
        awaitProgress();
        RecyclerView cards = room.findViewById(R.id.pdf_rvCircularList);
        View card = null;
        // Stops at the first card whose row holds a view tagged with the record prefix.
        for (int i = 0; card == null && i < cards.getAdapter().getItemCount(); i++) {
            card = find(row(cards, i), v -> v.getTag() != null && v.getTag().toString().startsWith(record));
        }
        assertNotNull("class card " + record, card);
        card.performClick();
        ShowClassworkActivity stream = follow(room, ShowClassworkActivity.class);
        awaitProgress();
        RecyclerView posts = stream.findViewById(R.id.recycler_view);
        // Only posts already laid out as children are searched, unlike the bound rows used
        // elsewhere.
        for (int i = 0; i < posts.getChildCount(); i++) {
            View post = posts.getChildAt(i);
            if (text(post, R.id.streamtxtTitle).equals("Homework")) {
                post.findViewById(R.id.btnNext).performClick();
                // btnNext opens a popup menu; its item 1 is the one that leads to the share text
                // page.
                PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                ((ListView) find(menu.getContentView(), v -> v instanceof ListView)).performItemClick(null, 1, 1);
                return screenText(follow(stream, ClassHomeworkShareTextActivity.class));
            }
        }
        // The failure message carries the stream's text to show which posts were there.
        throw new AssertionError("no Homework post in\n" + screenText(stream));
    }

    /**
     * Depth-first, the view itself before its children; the first match wins and null means none,
     * and a plain view only tests itself.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void setDate(TextView field, Calendar date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as DatePicker's do, so the month passes through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // OK applies the date, which the screen may refuse with a toast.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
    }

    /** Waits for the task that just showed its progress dialog to finish. */
    private static void awaitProgress() {
        Dialog progress = null;
        // Keeps the last ProgressDialog in the shown list, the one the latest task opened.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            progress = shown instanceof ProgressDialog ? shown : progress;
        }
        // Fails at once if no task has shown a loading dialog.
        assertNotNull("a task is loading", progress);
        // An effectively final copy for the lambda.
        Dialog task = progress;
        until(() -> !task.isShowing());
    }

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app's connectivity check sees no connection.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when there is no alert, when it is only a ProgressDialog (itself an AlertDialog) or
        // when it has been dismissed; otherwise its message text.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    /** Sends on a network that drops the send itself: the screen says so. */
    private static void sendCutOff(Runnable send) {
        // AppDriver is given 1 and the send; the failure alert is awaited inside that call.
        AppDriver.networkDropsAfter(1, () -> {
            send.run();
            until(() -> "Internet connectivity is failed...Please check your internet connection.".equals(message()));
        });
        // Dismisses the failure alert once the network call has returned.
        clickPositive();
    }

    private static void clickPositive() {
        // Needs an alert to exist; with none, getLatestAlertDialog returns null and this fails.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
    }
}
