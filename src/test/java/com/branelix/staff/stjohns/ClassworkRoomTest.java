/*
 * Drives the classwork room end to end. openRoom logs in and opens menu item 3, and openClass
 * opens a class's stream, whose floating buttons open the note, assignment and question forms.
 * attach answers the picker or camera those forms start, and send waits for the posted alert and
 * follows to the stream the form reopens. Results are checked on screen through row and shown, and
 * at the service, which ask queries with the app's endpoint names and find searches by key. Topics
 * end in System.nanoTime() so that a row from another test or run never matches.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.screenText;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkAssignmentActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkQuestionActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;
import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;
import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The classwork room (menu item 3): class choice, daily streams, posting and editing, deleting, student submissions. */
@RunWith(RobolectricTestRunner.class)
public class ClassworkRoomTest {
    /**
     * Dates as day-month-year with dashes, the form both the service's date parameter and the
     * due-date field use.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy");
    // homework notes are posted to VI-B, so that VI-A's stream keeps only what other tests expect there
    static final String VI_A = "&class_id=6&section_id=61&subject_id=2", VI_B = "&class_id=6&section_id=62&subject_id=2";

    @Before
    public void service() {
        AppDriver.startService();
    }

    @After
    public void noCrashHandler() {
        // Clears the default uncaught exception handler after each test, so a handler installed
        // while one test ran does not carry over to the next.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void roomListsTheStaffMembersClassesAndOpensTheChosenOne() {
        NewHomeWorkRoom room = openRoom();
        RecyclerView list = room.findViewById(R.id.pdf_rvCircularList);
        // The staff member has four class rows.
        assertEquals(4, list.getAdapter().getItemCount());
        String rows = screenText(room);
        // Each row shows class and section joined by a bar, with the subject on the next line.
        assertTrue(rows, rows.contains("VI|B\nMathematics") && rows.contains("VII|B\nSocial Science"));

        // btnNext opens the row's stream, whose header joins class, section and subject with bars.
        row(list, "VII|B").findViewById(R.id.btnNext).performClick();
        ShowClassworkActivity stream = follow(room, ShowClassworkActivity.class);
        AppDriver.settle();
        assertEquals("VII|B|Social Science", text(stream, R.id.className));
    }

    @Test
    public void streamsListTheDaysHomeworkAndClassworkWithPreviousAndNextDay() {
        ShowClassworkActivity show = openClass("VI|A");
        until(() -> screenText(show).contains("Fractions"));
        // The stream tab is selected on opening.
        assertEquals(R.id.stream, ((BottomNavigationView) show.findViewById(R.id.navigation)).getSelectedItemId());
        // Today's homework is listed with today's date under its topic.
        assertTrue(screenText(show).contains("Fractions\n" + DAY.format(new Date())));
        // The stream's request must have gone over HTTPS.
        AppDriver.sentOverHttps("Mobile_Staff_Get_AllHomeworkActivity");
        // The stream tab lists the count of one post only; the assessment with two stays on the
        // classwork tab.
        assertTrue(screenText(show).contains("1 Post(s)"));
        assertFalse(screenText(show).contains("2 Post(s)"));

        classworkTab(show);
        // The classwork tab shows today's seeded assessment with its two submissions.
        until(() -> screenText(show).contains("2 Post(s)"));
        assertFalse(screenText(show).contains("Decimals"));
        // The back arrow moves to the previous day, whose classwork includes Decimals and not
        // today's assessment.
        show.findViewById(R.id.timetable_back_arrow_imageview).performClick();
        until(() -> screenText(show).contains("Decimals"));
        // startsWith is used because the date field may carry more text after the date.
        assertTrue(text(show, R.id.timetable_date_textview).startsWith(day(-1)));
        assertFalse(screenText(show).contains("2 Post(s)"));
        show.findViewById(R.id.timetable_forward_arrow_imageview).performClick();
        // Forward returns to today's list.
        until(() -> screenText(show).contains("2 Post(s)") && !screenText(show).contains("Decimals"));
    }

    @Test
    public void homeworkNotePostedWithAPdfThenEditedWithAYoutubeLink() throws Exception {
        ShowClassworkActivity show = openClass("VI|B");
        // On the stream tab, fab12 opens the note form; after classworkTab, it opens the
        // assignment form.
        show.findViewById(R.id.fab12).performClick();
        ClassHomeworkShareTextActivity note = follow(show, ClassHomeworkShareTextActivity.class);
        assertEquals("VI|B|Mathematics", text(note, R.id.className));
        // The time-stamped topic makes the row unique in the service's list for the day.
        String topic = "Ratio " + System.nanoTime();
        type(note, R.id.txtTopic, topic);
        type(note, R.id.txtDescription, "Read page 12.");
        // Attach entry 2 is PDF.
        attach(note, 2, file("sheet", ".pdf", "%PDF-1.4\n%%EOF\n"));
        ShowClassworkActivity after = send(note);
        until(() -> screenText(after).contains(topic));

        // Stored under VI-B, the class opened above.
        JSONObject stored = serviceActivity(VI_B, topic);
        assertEquals("Share", stored.getString("AssessmentType"));
        assertEquals("Pdf", stored.getString("TypeOfMedia"));
        assertEquals("Read page 12.", stored.getString("Topic_Description"));
        // The stored URL serves the uploaded PDF bytes.
        assertTrue(fetch(stored.getString("DownloadURL")).startsWith("%PDF"));

        // Entry 1 of the row's menu opens the same form, filled for editing.
        menuOfRow(after, topic, 1);
        ClassHomeworkShareTextActivity edit = follow(after, ClassHomeworkShareTextActivity.class);
        assertEquals(topic, text(edit, R.id.txtTopic));
        type(edit, R.id.txtDescription, "Watch the video.");
        Shadows.shadowOf(edit).clickMenuItem(R.id.actionAttach);
        // Entry 5 of the attach popup asks for a YouTube link in the styled dialog.
        choose(5);
        field(R.id.styled_dialog_first_field).setText("https://youtu.be/abc123");
        tap(R.id.styled_dialog_positive);
        send(edit);

        // Editing replaced the media: the PDF gave way to the link, now stored as the download
        // URL.
        stored = serviceActivity(VI_B, topic);
        assertEquals("Watch the video.", stored.getString("Topic_Description"));
        assertEquals("Youtube", stored.getString("TypeOfMedia"));
        assertEquals("https://youtu.be/abc123", stored.getString("DownloadURL"));
    }

    @Test
    public void assignmentPostedWithDueDatePointsAndPhotoThenEdited() throws Exception {
        ShowClassworkActivity show = openClass("VI|A");
        classworkTab(show);
        show.findViewById(R.id.fab12).performClick();
        ClassHomeworkAssignmentActivity form = follow(show, ClassHomeworkAssignmentActivity.class);
        String topic = "Angles " + System.nanoTime();
        type(form, R.id.txtTopic, topic);
        type(form, R.id.txtTitle, "Measure angles");
        type(form, R.id.txtDescription, "Use a protractor.");
        type(form, R.id.txtPoints, "10");
        // The due-date field opens a date picker; five days ahead is chosen and confirmed.
        form.findViewById(R.id.txtDueDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 5);
        picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
        // The field shows the chosen day in the same format the service stores.
        assertEquals(day(5), text(form, R.id.txtDueDate));
        // Two files from the photos entry reach the form as one ClipData answer.
        attach(form, 1, pngFile(), pngFile());
        assertEquals("You have selected 2 file(s)", ShadowToast.getTextOfLatestToast());
        // The preview frame shows once photos are attached.
        assertEquals(View.VISIBLE, form.findViewById(R.id.frmLayout).getVisibility());
        ShowClassworkActivity after = send(form);
        classworkTab(after);
        until(() -> screenText(after).contains(topic));

        JSONObject stored = serviceActivity(VI_A, topic);
        assertEquals("Assessment", stored.getString("AssessmentType"));
        assertEquals("Measure angles", stored.getString("Topic_Title"));
        assertEquals(day(5), stored.getString("LastDate"));
        assertEquals("10", stored.getString("TotalMarks"));
        assertEquals("Image", stored.getString("TypeOfMedia"));
        // Two URLs joined by a comma; the files are stored under .jpg names ending in their
        // positions, 0 and 1.
        assertTrue(stored.getString("DownloadURL").matches("http\\S+0\\.jpg,http\\S+1\\.jpg"));

        menuOfRow(after, topic, 1);
        ClassHomeworkAssignmentActivity edit = follow(after, ClassHomeworkAssignmentActivity.class);
        // The edit form loads the stored due date and points back.
        assertEquals(day(5), text(edit, R.id.txtDueDate));
        assertEquals("10", text(edit, R.id.txtPoints));
        type(edit, R.id.txtPoints, "15");
        send(edit);
        assertEquals("15", serviceActivity(VI_A, topic).getString("TotalMarks"));
    }

    @Test
    public void questionPostedToTheChosenClassThenEdited() throws Exception {
        ShowClassworkActivity show = openClass("VI|A");
        classworkTab(show);
        // fab22 opens the question form.
        show.findViewById(R.id.fab22).performClick();
        ClassHomeworkQuestionActivity form = follow(show, ClassHomeworkQuestionActivity.class);
        assertEquals("VI|A|Mathematics", text(form, R.id.className));
        String topic = "Primes " + System.nanoTime();
        type(form, R.id.txtTopic, topic);
        type(form, R.id.txtQuestion, "Is 91 prime?");
        type(form, R.id.txtInstruction, "Give a reason.");
        type(form, R.id.txtPoints, "2");
        // Attach entry 3 is audio; the .wav file is stored under a URL ending in .mp3.
        attach(form, 3, file("voice", ".wav", "RIFF"));
        ShowClassworkActivity after = send(form);
        classworkTab(after);
        until(() -> screenText(after).contains(topic));

        JSONObject stored = serviceActivity(VI_A, topic);
        assertEquals("Question", stored.getString("AssessmentType"));
        assertEquals("Is 91 prime?", stored.getString("Topic_Title"));
        // The question form has no due-date step, yet the service stores today's date as its last
        // date.
        assertEquals(DAY.format(new Date()), stored.getString("LastDate"));
        assertEquals("Audio", stored.getString("TypeOfMedia"));
        assertTrue(stored.getString("DownloadURL").endsWith(".mp3"));

        menuOfRow(after, topic, 1);
        ClassHomeworkQuestionActivity edit = follow(after, ClassHomeworkQuestionActivity.class);
        assertEquals("Is 91 prime?", text(edit, R.id.txtQuestion));
        type(edit, R.id.txtQuestion, "Is 97 prime?");
        // Entry 4 is video; the .avi file is stored under a URL ending in .mp4.
        attach(edit, 4, file("clip", ".avi", "RIFF"));
        send(edit);
        stored = serviceActivity(VI_A, topic);
        assertEquals("Is 97 prime?", stored.getString("Topic_Title"));
        assertEquals("Video", stored.getString("TypeOfMedia"));
        assertTrue(stored.getString("DownloadURL").endsWith(".mp4"));
    }

    @Test
    public void deletedActivityLeavesTheStreamAndTheService() throws Exception {
        ShowClassworkActivity show = openClass("VI|B");
        show.findViewById(R.id.fab12).performClick();
        ClassHomeworkShareTextActivity note = follow(show, ClassHomeworkShareTextActivity.class);
        String topic = "Old note " + System.nanoTime();
        type(note, R.id.txtTopic, topic);
        ShowClassworkActivity after = send(note);
        until(() -> screenText(after).contains(topic));

        // Entry 2 of the row's menu is delete, which asks first.
        menuOfRow(after, topic, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete the activity?.", Shadows.shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        // After deleting, the screen starts the stream again; the wait ends once that start is
        // recorded.
        until(() -> Shadows.shadowOf(after).peekNextStartedActivity() != null);
        ShowClassworkActivity reopened = follow(after, ShowClassworkActivity.class);
        // Waits for the alert shown during the reload to close before the list is read.
        until(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("VI|B|Mathematics", text(reopened, R.id.className));
        assertFalse(screenText(reopened).contains(topic));
        // The service no longer lists the topic for today.
        assertEquals(null, serviceActivityOrNull(VI_B, topic));
    }

    @Test
    public void studentSubmissionsOpenByKindOrSayInvalidFormatAndTakeARepliedCommentAndPoints() throws Exception {
        ClassHomeworkStudentPostActivity posts = openPosts();
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        assertEquals("Fractions", text(posts, R.id.txtCommentsTopic));
        assertEquals("20", text(posts, R.id.txtCommentsPoints));
        // The submissions request must have gone over HTTPS.
        AppDriver.sentOverHttps("Mobile_Staff_Get_ActivityPostLogsByAssessment");

        View pdfRow = row(list, "Bhavana");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, and the screen answers that with this toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pdfRow.findViewById(R.id.btnNext).performClick();
        assertEquals("Invalid format", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With the check off, the viewer intent is recorded instead.
        pdfRow.findViewById(R.id.btnNext).performClick();
        Intent viewer = Shadows.shadowOf(posts).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets the submission's URL, which serves the PDF.
        assertTrue(fetch(viewer.getData().toString()).startsWith("%PDF"));

        pdfRow.findViewById(R.id.btnPost).performClick();
        // Entry 1 of the submission's menu opens the reply dialog with its comment and points
        // fields.
        choose(1);
        field(R.id.styled_dialog_first_field).setText("Well done");
        field(R.id.styled_dialog_second_field).setText("18");
        submitReply();
        // The service keeps the comment and points on student 1002's row of ACT1002's submissions.
        JSONObject kept = find(ask("Mobile_Staff_Get_ActivityPostLogsByAssessment", VI_A + "&activity_id=ACT1002"), "student_id", "1002");
        assertEquals("Well done", kept.getString("staff_comments"));
        assertEquals("18", kept.getString("points"));

        // Refresh reopens the screen; the new instance lists the two submissions again.
        ClassHomeworkStudentPostActivity again = refreshed(posts);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        // The row shows the comment, then the points on the next line.
        assertTrue(shown(row(list2, "Bhavana")).contains("Well done\n18"));
        row(list2, "Bhavana").findViewById(R.id.btnPost).performClick();
        choose(1);
        // Replying again opens the dialog filled with the stored comment and points.
        assertEquals("Well done", field(R.id.styled_dialog_first_field).getText().toString());
        assertEquals("18", field(R.id.styled_dialog_second_field).getText().toString());
        field(R.id.styled_dialog_first_field).setText("Very good");
        submitReply();
        ClassHomeworkStudentPostActivity third = refreshed(again);
        RecyclerView list3 = third.findViewById(R.id.recycler_view);
        // Only the comment changed; the points stay 18.
        assertTrue(shown(row(list3, "Bhavana")).contains("Very good\n18"));

        row(list3, "Aarav").findViewById(R.id.btnNext).performClick();
        PopulateMultipleImageActivity image = follow(third, PopulateMultipleImageActivity.class);
        // Aarav's submission is an image and opens the image viewer with one page.
        assertEquals(1, image.<ViewPager>findViewById(R.id.pager).getAdapter().getCount());
    }

    @Test
    public void deleteOrReplyLostOnTheWayIsNotShownAsDoneAndARecycledPostShowsItsOwnTick() throws Exception {
        ShowClassworkActivity show = openClass("VI|A");
        classworkTab(show);
        ProxySelector direct = ProxySelector.getDefault();
        // Counts the proxy selections made for delete and reply requests.
        AtomicInteger calls = new AtomicInteger();
        // the network drops after each task's first look at the service: its request itself fails
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Only delete and reply paths are counted: counts 1 and 3 connect directly, while
                // counts 2 and 4 go through the proxy below, which makes the connection fail;
                // every other URI goes direct.
                boolean lost = uri.getPath().matches(".*(Delete_Activity|StaffReply).*") && calls.incrementAndGet() % 2 == 0;
                return List.of(lost ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)) : Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        ClassHomeworkStudentPostActivity posts;
        try {
            // Entry 2 on the "2 Post(s)" row deletes the seeded assessment.
            menuOfRow(show, "2 Post(s)", 2);
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            // The lost request shows the connectivity alert rather than a success or the screen
            // finishing.
            assertEquals(LOST, answer(show));
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

            row(show.findViewById(R.id.recycler_view), "2 Post(s)").findViewById(R.id.streamtxtComment).performClick();
            // The assessment survived the lost delete, so its submissions still open.
            posts = listed(follow(show, ClassHomeworkStudentPostActivity.class));
            row(posts.findViewById(R.id.recycler_view), "Bhavana").findViewById(R.id.btnPost).performClick();
            choose(1);
            field(R.id.styled_dialog_first_field).setText("Neat work");
            tap(R.id.styled_dialog_positive);
            // The reply's lost request shows the same alert.
            assertEquals(LOST, answer(posts));
        } finally {
            // Restored in finally so later tests reach the service even if an assertion above
            // fails.
            ProxySelector.setDefault(direct);
        }
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // replying marked Bhavana's post as seen: it is ticked, Aarav's is not
        RecyclerView list = refreshed(posts).findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder aarav = list.getChildViewHolder(row(list, "Aarav"));
        // Aarav's holder is bound to his own post, which no reply has marked.
        assertEquals(View.GONE, aarav.itemView.findViewById(R.id.imgVerified).getVisibility());
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(aarav, list.getChildAdapterPosition(row(list, "Bhavana")));
        assertEquals(View.VISIBLE, aarav.itemView.findViewById(R.id.imgVerified).getVisibility());
    }

    /**
     * The alert text for a request that could not reach the service.
     */
    static final String LOST = "Internet connectivity is failed...Please check your internet connection.";

    /** The message of the alert the screen answers with, or null if it closed instead. */
    static String answer(Activity screen) {
        // ProgressDialog is also an AlertDialog, so the wait skips the progress shown while a
        // request runs and ends on the answering alert or on the screen finishing.
        until(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog().isShowing() && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return screen.isFinishing() ? null : LoginJobTest.message();
    }

    @Test
    public void photosTakenWithTheCameraAddUpAndGoWithTheNote() throws Exception {
        ShowClassworkActivity show = openClass("VI|B");
        show.findViewById(R.id.fab12).performClick();
        ClassHomeworkShareTextActivity note = follow(show, ClassHomeworkShareTextActivity.class);
        String topic = "Shapes " + System.nanoTime();
        type(note, R.id.txtTopic, topic);
        attach(note, 0, pngFile());
        // The second camera photo is added to the first rather than replacing it.
        attach(note, 0, pngFile());
        assertEquals(View.VISIBLE, note.findViewById(R.id.frmLayout).getVisibility());
        send(note);
        JSONObject stored = serviceActivity(VI_B, topic);
        assertEquals("Image", stored.getString("TypeOfMedia"));
        // Two pictures give two comma-separated URLs.
        assertEquals(2, stored.getString("DownloadURL").split(",").length);
    }

    @Test
    public void offlineTheClassworkTabListsWhatWasStored() {
        ShowClassworkActivity show = openClass("VI|A");
        until(() -> screenText(show).contains("Fractions"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes only after the stream has loaded once.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        classworkTab(show);
        // row fails unless the stored assessment is still listed offline.
        row(show.findViewById(R.id.recycler_view), "2 Post(s)");
    }

    @Test
    public void newNoteWithoutATopicIsRefused() {
        ShowClassworkActivity show = openClass("VI|A");
        show.findViewById(R.id.fab12).performClick();
        ClassHomeworkShareTextActivity note = follow(show, ClassHomeworkShareTextActivity.class);
        type(note, R.id.txtDescription, "No topic given");
        Shadows.shadowOf(note).clickMenuItem(R.id.actionSend);
        // settle lets the refusal run before the toast is read.
        AppDriver.settle();
        assertEquals("Topic should not be empty", ShadowToast.getTextOfLatestToast());
        // The form stays open after the refusal.
        assertFalse(note.isFinishing());
    }

    @Test
    public void eachFormLeavesOutAFileThatCannotBeReadAndKeepsAPhotoWhoseCameraOutlivedTheScreen() throws Exception {
        ShowClassworkActivity show = openClass("VI|B");
        classworkTab(show);
        show.findViewById(R.id.fab12).performClick();
        // Each call returns the stream the send followed to, which the next form starts from; the
        // assignment and question forms need the classwork tab first.
        show = photoAfterRecreation(show, ClassHomeworkAssignmentActivity.class);
        classworkTab(show);
        show.findViewById(R.id.fab22).performClick();
        show = photoAfterRecreation(show, ClassHomeworkQuestionActivity.class);
        show.findViewById(R.id.fab12).performClick();
        photoAfterRecreation(show, ClassHomeworkShareTextActivity.class);
    }

    /** The form the stream opened: a picked pdf that is gone, then a photo taken while the system recreates the form; sent. */
    static ShowClassworkActivity photoAfterRecreation(ShowClassworkActivity show, Class<? extends Activity> form) throws Exception {
        // Builds the form from the intent the stream started, rather than following it, so that
        // the controller can recreate the form later.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(form, Shadows.shadowOf(show).getNextStartedActivity()).setup();
        String topic = form.getSimpleName() + System.nanoTime();
        type(screen.get(), R.id.txtTopic, topic);
        // This PDF file is never created, so the form cannot read it.
        attach(screen.get(), 2, new File(screen.get().getCacheDir(), "removed.pdf"));
        Shadows.shadowOf(screen.get()).clickMenuItem(R.id.actionAttach);
        choose(0);
        // The camera intent is recorded both for result and as a plain start, so both records are
        // popped.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult();
        Shadows.shadowOf(screen.get()).getNextStartedActivity();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the camera would, under external files with the external_files
        // segment stripped.
        Files.copy(pngFile().toPath(), new File(screen.get().getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Recreating replaces the form instance, and the result reaches the new one by the
        // original request code, so the form must still find the photo's output after recreation.
        screen.recreate();
        Shadows.shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        ShowClassworkActivity after = send(screen.get());
        JSONObject stored = serviceActivity(VI_B, topic);
        assertEquals("Image", stored.getString("TypeOfMedia"));
        // Exactly one .jpg URL and no comma: the missing PDF was left out and the photo kept.
        assertTrue(stored.getString("DownloadURL"), stored.getString("DownloadURL").matches("http[^,]+\\.jpg"));
        return after;
    }

    // ---- helpers

    static NewHomeWorkRoom openRoom() {
        MainActivity home = AppDriver.login();
        // The menu button opens the menu screen, whose item 3 is the room.
        home.findViewById(R.id.menu).performClick();
        MenuActivity menu = follow(home, MenuActivity.class);
        RecyclerView items = menu.findViewById(R.id.recycler_view);
        at(items, 3).performClick();
        NewHomeWorkRoom room = follow(menu, NewHomeWorkRoom.class);
        RecyclerView list = room.findViewById(R.id.pdf_rvCircularList);
        // Waits until the class list has loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return room;
    }

    /** The room, then the class shown as e.g. "VI|A" (Mathematics). */
    static ShowClassworkActivity openClass(String shown) {
        NewHomeWorkRoom room = openRoom();
        // Clicking the row itself, not only its btnNext, also opens the stream.
        row(room.findViewById(R.id.pdf_rvCircularList), shown).performClick();
        ShowClassworkActivity show = follow(room, ShowClassworkActivity.class);
        AppDriver.settle();
        return show;
    }

    /** The classwork tab, then the posts of the seeded assessment (ACT1002, two submissions). */
    static ClassHomeworkStudentPostActivity openPosts() {
        ShowClassworkActivity show = openClass("VI|A");
        classworkTab(show);
        until(() -> screenText(show).contains("2 Post(s)"));
        row(show.findViewById(R.id.recycler_view), "2 Post(s)").findViewById(R.id.streamtxtComment).performClick();
        return listed(follow(show, ClassHomeworkStudentPostActivity.class));
    }

    static ClassHomeworkStudentPostActivity listed(ClassHomeworkStudentPostActivity posts) {
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        // Exactly two rows, the seeded assessment's submissions; any other count keeps waiting.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return posts;
    }

    static ClassHomeworkStudentPostActivity refreshed(ClassHomeworkStudentPostActivity posts) {
        // Refresh starts a new posts screen, which is followed here.
        Shadows.shadowOf(posts).clickMenuItem(R.id.actionRefresh);
        return listed(follow(posts, ClassHomeworkStudentPostActivity.class));
    }

    /** Submits the reply dialog and closes the "Successfully Posted." answer. */
    static void submitReply() {
        tap(R.id.styled_dialog_positive);
        until(() -> "Successfully Posted.".equals(LoginJobTest.message()));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    static void classworkTab(ShowClassworkActivity show) {
        show.findViewById(R.id.classwork).performClick();
        AppDriver.settle();
    }

    static View at(RecyclerView list, int position) {
        // An exact 1080 by 8000 layout gives the list room to bind a holder for each row the tests
        // look at, since findViewHolderForAdapterPosition returns null for a row without one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Walks the adapter positions, laying out again at each, and returns the first row whose
        // texts contain the given text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = at(list, i);
            if (shown(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts a row shows, one per line. */
    static String shown(View view) {
        // A TextView gives its text and a newline, a group joins its children's texts in order,
        // and any other view gives nothing; a row with "Well done" over "18" gives "Well
        // done\n18\n".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens the stream row's menu and picks an entry (0 View Post, 1 Edit, 2 Delete). */
    static void menuOfRow(ShowClassworkActivity show, String text, int entry) {
        // btnNext on a stream row opens that row's popup menu.
        row(show.findViewById(R.id.recycler_view), text).findViewById(R.id.btnNext).performClick();
        choose(entry);
    }

    /** Picks an entry of the popup menu on screen. */
    static void choose(int position) {
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is either the ListView itself or a group holding it as its first
        // child.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // The position doubles as the item id.
        list.performItemClick(null, position, position);
        AppDriver.settle();
    }

    /** Attach menu entry (0 camera, 1 photos, 2 pdf, 3 audio, 4 video) answered by the picker with the files. */
    static void attach(Activity form, int entry, File... files) throws Exception {
        Shadows.shadowOf(form).clickMenuItem(R.id.actionAttach);
        choose(entry);
        // Both the for-result record and the plain start of the picker are popped, so the next
        // getNextStartedActivity sees only later starts.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Shadows.shadowOf(form).getNextStartedActivity();
        // By default the picker answers with the first file's URI.
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        if (entry == 0) {
            // the camera writes the picture where the app's FileProvider URI points (res/xml/file_paths.xml)
            Uri output = picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.branelix.staff.stjohns.provider", output.getAuthority());
            // The camera's part: copies the file into the FileProvider path, with the
            // external_files segment stripped under external files.
            Files.copy(files[0].toPath(), new File(form.getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            picked = new Intent();
            picked.setClipData(clip);
        }
        Shadows.shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, picked);
    }

    /** Sends the form, closes the "Successfully Posted!!" answer and follows to the class's stream. */
    static ShowClassworkActivity send(Activity form) {
        Shadows.shadowOf(form).clickMenuItem(R.id.actionSend);
        // Waits for the posted alert; any other answer keeps the wait going.
        until(() -> "Successfully Posted!!".equals(LoginJobTest.message()));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Closing the alert finishes the form, which starts the class stream followed here.
        ShowClassworkActivity show = follow(form, ShowClassworkActivity.class);
        AppDriver.settle();
        return show;
    }

    /** Presses a dialog button; the dialog hands the click to its listener through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        until(() -> true);
    }

    /** A field of the styled dialog on screen. */
    static EditText field(int id) {
        // A field of the latest dialog, such as the reply's comment or points.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void tap(int dialogButton) {
        ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Today plus offset days in DAY's format, so day(-1) is yesterday.
        return DAY.format(c.getTime());
    }

    static File file(String name, String suffix, String content) throws Exception {
        // A fresh temp file on each call, so repeated attachments never share a file.
        File f = File.createTempFile(name, suffix);
        // ISO-8859-1 writes each char as one byte, which fetch reverses.
        Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    static File pngFile() throws Exception {
        return file("photo", ".png", "\u0089PNG\r\n\u001a\n");
    }

    // ---- what the stand-in keeps, asked as the app asks it

    static String ask(String endpoint, String body) throws Exception {
        // A POST, through setDoOutput, to the service endpoint of that name.
        URLConnection c = new URL("http://www.staffportal.example/StaffMobile/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (Writer w = new OutputStreamWriter(c.getOutputStream())) {
            // Each request carries the fixed school code and staff id after the given parameters.
            w.write(body + "&schoolcode=STJ01&staff_id=101");
        }
        // Returns the response body decoded as UTF-8.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String fetch(String url) throws Exception {
        // Decodes bytes one to one, so binary content such as a PDF header can be compared as
        // text.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    /** The row of the JSON answer whose key has the value, or null. */
    static JSONObject find(String answer, String key, String value) throws Exception {
        JSONArray rows = new JSONArray(answer);
        for (int i = 0; i < rows.length(); i++) {
            // getString throws JSONException for a row without the key; the first matching row is
            // returned.
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** Today's activity of the class (VI_A, VI_B: Mathematics) with this topic, as the service lists it. */
    static JSONObject serviceActivityOrNull(String klass, String topic) throws Exception {
        // Lists today's activities of the class and picks the one with the topic.
        return find(ask("Mobile_Staff_Get_AllHomeworkActivity", klass + "&date=" + DAY.format(new Date())), "Topic_Name", topic);
    }

    static JSONObject serviceActivity(String klass, String topic) throws Exception {
        JSONObject a = serviceActivityOrNull(klass, topic);
        // Fails naming the topic when the service has no such activity.
        assertNotNull("the service lists " + topic, a);
        return a;
    }
}
