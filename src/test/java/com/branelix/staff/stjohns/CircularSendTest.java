/*
 * Drives the app's circular senders end to end under Robolectric. Each test logs in through
 * AppDriver, opens a sender from its row in the send hub, ticks section rows and types the text.
 * It answers the started picker or camera intent with a file, sends, then reads the hub's history
 * to check the stored entry and fetch the uploaded bytes back by URL. The step helpers keep no
 * state of their own; they read Robolectric's latest dialog, toast, popup and started intent, so
 * each must run right after the screen action that produced it. send must come before history or
 * allHistory, which close the success alert that send leaves showing.
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.until;
import static com.branelix.staff.stjohns.LoginJobTest.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.models.HistoryEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Circulars sent from the send hub (menu item 6) to class sections: text, photo, PDF, voice, video and YouTube link. */
@RunWith(RobolectricTestRunner.class)
public class CircularSendTest {
    /**
     * Typed into the link dialog, then expected both in the screen's file name field and as the
     * stored entry's file URL.
     */
    static final String LINK = "https://www.youtube.com/watch?v=annualday";

    @Before
    public void service() {
        // Every test starts the service here; the logins, sends, uploads and history reads in the
        // steps below all go to it.
        AppDriver.startService();
    }

    @Test
    public void textMessageReachesTheTickedSections() {
        // Hub row 0 opens the text sender; open waits for the row to be laid out and checks that
        // it shows an icon before clicking it.
        SMSSendActivity sms = open(sendHub(), 0, SMSSendActivity.class);
        // The text sender labels its sections with a colon, while history names the same sections
        // with a hyphen.
        tick(sms, "VI:A", "VII:B");
        type(sms, "Parents meeting on Friday, don't miss it");
        send(sms);
        List<HistoryEntry> sent = history(sms, 2);
        // History lists newest first, so the section ticked last comes back first.
        assertEquals("[VII-B, VI-A]", classes(sent));
        for (HistoryEntry e : sent) {
            assertEquals("Msg", e.getType());
            // The apostrophe typed above is missing from the stored description, so this assertion
            // pins that the send path drops it.
            assertEquals("Parents meeting on Friday, dont miss it", e.getDescription());
        }
    }

    @Test
    public void photoFromTheCameraOrTheGalleryIsSentWithItsFile() throws IOException {
        // Hub row 3 opens the photo sender.
        ActivityPhotoCapture photo = open(sendHub(), 3, ActivityPhotoCapture.class);
        choose(photo, "Take Photo");
        ShadowActivity.IntentForResult camera = startedForResult(photo);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent carries an output URI from the app's own FileProvider authority rather
        // than a plain file URI.
        assertEquals("com.branelix.staff.stjohns.provider", output.getAuthority());
        // the camera's part: it writes the picture where the FileProvider URI points (external_files: res/xml/file_paths.xml)
        byte[] picture = bytes("JPEG notice board");
        // Maps the URI path onto the app's external files directory by stripping the leading
        // external_files segment, so /external_files/a.jpg becomes a.jpg in that directory.
        Files.write(new File(photo.getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")).toPath(), picture);
        // The camera answers with no data intent, so the screen has to take the picture from the
        // output file it asked for.
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        tick(photo, "VII-A");
        type(photo, "Notice board");
        send(photo);
        HistoryEntry e = history(photo, 1).get(0);
        assertEquals("Image VII-A Notice board", e.getType() + " " + e.getClassName() + " " + e.getDescription());
        // The uploaded copy must hold exactly the bytes written where the camera would write.
        assertArrayEquals(picture, fetch(e.getFileUrl()));

        // the gallery answers with a media-store row, whose _data column holds the picture's file
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        byte[] picked = bytes("PNG sports day");
        // Registering the provider under the media store authority sends the screen's query for
        // the gallery URI to MediaStoreRow, whose file field is set to the picked picture.
        Robolectric.buildContentProvider(MediaStoreRow.class).create(media).get().file = file("sports.png", picked);
        // A fresh hub and photo screen are needed, since the first send closed the earlier screen.
        photo = open(sendHub(), 3, ActivityPhotoCapture.class);
        choose(photo, "Attach Photo");
        // The row id in the URI is not looked at: MediaStoreRow answers every query with the same
        // row.
        shadowOf(photo).receiveResult(startedForResult(photo).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        tick(photo, "VI-B");
        send(photo);
        e = history(photo, 1).get(0);
        // The uploaded URL keeps the picked file's name.
        assertTrue(e.getFileUrl().endsWith("/sports.png"));
        assertArrayEquals(picked, fetch(e.getFileUrl()));
    }

    @Test
    public void pickedPdfIsSentWithItsFile() throws IOException {
        ActivityPdfview pdf = open(sendHub(), 4, ActivityPdfview.class);
        // The PDF sender starts its picker straight from the toolbar's attach item, with no popup
        // to choose from.
        shadowOf(pdf).clickMenuItem(R.id.actionAttach);
        byte[] document = bytes("%PDF-1.4 exam schedule");
        pick(pdf, file("schedule.pdf", document));
        tick(pdf, "VI-B");
        send(pdf);
        HistoryEntry e = history(pdf, 1).get(0);
        // Nothing was typed, so the description is empty and the joined string ends in a space.
        assertEquals("Pdf VI-B ", e.getType() + " " + e.getClassName() + " " + e.getDescription());
        assertArrayEquals(document, fetch(e.getFileUrl()));
    }

    @Test
    public void voicePickedOrRecordedIsPlayedBackAndSent() throws IOException {
        // Hub row 2 opens the voice sender.
        VoiceRecordActivity voice = open(sendHub(), 2, VoiceRecordActivity.class);
        choose(voice, "Attach Audio");
        pick(voice, file("song.mp3", bytes("school song")));
        // After a pick, the screen shows a readable file path whose bytes are the picked song's.
        assertArrayEquals(bytes("school song"), Files.readAllBytes(new File(voice.fileNameText.getText().toString()).toPath()));

        choose(voice, "Record Audio");
        voice.findViewById(R.id.imageViewRecord).performClick();
        // the microphone's part: the recorder writes to the file the screen shows
        String recorded = voice.fileNameText.getText().toString();
        byte[] sound = bytes("AMR voice note");
        Files.write(new File(recorded).toPath(), sound);
        voice.findViewById(R.id.imageViewStop).performClick();
        assertEquals("Recording saved successfully.", ShadowToast.getTextOfLatestToast());
        // Gives the shadow media player a length of 3000 ms for the recorded path so it can
        // prepare that source; the seek bar's maximum checked below is this length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded), new ShadowMediaPlayer.MediaInfo(3000, 0));
        voice.findViewById(R.id.imageViewPlay).performClick();
        assertTrue(voice.mediaPlayer.isPlaying());
        assertEquals(3000, ((SeekBar) voice.findViewById(R.id.seekBar)).getMax());
        // A second click on play stops playback and drops the player, leaving the field null.
        voice.findViewById(R.id.imageViewPlay).performClick();
        assertNull(voice.mediaPlayer);

        tick(voice, "VI-A", "VI-B");
        // The braces are stripped on sending, so "{today}" is stored as "today".
        type(voice, "Listen to this {today}");
        send(voice);
        List<HistoryEntry> sent = history(voice, 2);
        assertEquals("[VI-B, VI-A]", classes(sent));
        assertEquals("Audio Listen to this today", sent.get(0).getType() + " " + sent.get(0).getDescription());
        // Both sections got the same recording; the older entry's URL is fetched here.
        assertArrayEquals(sound, fetch(sent.get(1).getFileUrl()));
    }

    @Test
    public void recordedVideoIsSentWithItsFile() throws IOException {
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.VideoCamera";
        // Registers a camera app for the video-capture action so that the package manager finds a
        // handler for it; the clip is then handed back through pick like any other picker answer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), cameraApp);
        VideoActivitySend video = open(sendHub(), 1, VideoActivitySend.class);
        choose(video, "Record Video");
        byte[] clip = bytes("RIFF AVI sports day clip");
        pick(video, file("sports.avi", clip));
        tick(video, "VII-B");
        send(video);
        HistoryEntry e = history(video, 1).get(0);
        assertEquals("Video VII-B", e.getType() + " " + e.getClassName());
        assertArrayEquals(clip, fetch(e.getFileUrl()));
    }

    @Test
    public void youtubeLinkIsSentAsALink() {
        VideoActivitySend video = open(sendHub(), 1, VideoActivitySend.class);
        choose(video, "Attach Youtube Link");
        // The latest dialog is the link dialog that the popup entry opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.styled_dialog_first_field)).setText(LINK);
        dialog.findViewById(R.id.styled_dialog_positive).performClick();
        assertEquals(LINK, video.fileName.getText().toString());
        tick(video, "VI-A");
        type(video, "Annual day");
        send(video);
        HistoryEntry e = history(video, 1).get(0);
        // A link is stored as the entry's file URL rather than uploaded.
        assertEquals("Youtube VI-A Annual day " + LINK, e.getType() + " " + e.getClassName() + " " + e.getDescription() + " " + e.getFileUrl());
    }

    @Test
    public void sendersRefuseAnIncompleteFormWithTheirMessage() {
        SMSSendActivity sms = open(sendHub(), 0, SMSSendActivity.class);
        // With no text, the text sender refuses on account of the text; once text is typed, it
        // refuses on account of the missing section.
        shadowOf(sms).clickMenuItem(R.id.actionSend);
        assertEquals("Please enter at least one line text.", ShadowToast.getTextOfLatestToast());
        type(sms, "Holiday tomorrow");
        shadowOf(sms).clickMenuItem(R.id.actionSend);
        assertEquals("Please select any one class", ShadowToast.getTextOfLatestToast());
        // the other senders, opened as the hub opens them (the sections are kept locally)
        refused(start(ActivityPdfview.class), "Please select valid Pdf file");
        refused(start(VoiceRecordActivity.class), "Please select valid Audio file");
        refused(start(ActivityPhotoCapture.class), "Please select valid Audio file");
        VideoActivitySend video = start(VideoActivitySend.class);
        choose(video, "Attach Video");
        pick(video, file("clip.avi", bytes("clip")));
        shadowOf(video).clickMenuItem(R.id.actionSend);
        // A picked video with no section ticked is refused for the section, which shows that the
        // file itself was accepted.
        assertEquals("Please select any one class", ShadowToast.getTextOfLatestToast());
        // Confirming the link dialog with nothing typed leaves no valid video, even though a file
        // was picked before.
        choose(video, "Attach Youtube Link");
        ShadowDialog.getLatestDialog().findViewById(R.id.styled_dialog_positive).performClick();
        refused(video, "Please select valid Video file");
    }

    @Test
    public void aRefusedTextIsSentOnceWhenTriedAgain() {
        SMSSendActivity sms = open(sendHub(), 0, SMSSendActivity.class);
        tick(sms, "VII:A");
        type(sms, "{}"); // only characters the sender strips: the stand-in refuses an empty text
        shadowOf(sms).clickMenuItem(R.id.actionSend);
        // Text made only of braces is sent empty, and the service's failure answer shows as this
        // alert.
        until(() -> "Sending failed...Please try again.".equals(message()));
        // Closing the failure alert leaves the sender open, so the same screen can be edited and
        // sent again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(sms, "Bring the signed report card");
        send(sms);
        // All entries are read, not just the newest, so that a second copy of the retried text
        // would be counted.
        List<HistoryEntry> sent = allHistory(sms, 1);
        assertEquals("VII-A Bring the signed report card", sent.get(0).getClassName() + " " + sent.get(0).getDescription());
        // Counting entries with the same description catches any duplicate left by the refused
        // attempt and its retry.
        assertEquals("sent once", 1, sent.stream().filter(e -> e.getDescription().equals(sent.get(0).getDescription())).count());
    }

    @Test
    public void withoutNetworkTheHubKeepsNoSectionsAndHistoryIsRefused() {
        MainActivity home = AppDriver.login();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped only after login, so the hub opens but cannot refresh its
        // sections.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VoiceActivity hub = AppDriver.menuItem(AppDriver.openMenu(home), 6, VoiceActivity.class);
        SMSSendActivity sms = open(hub, 0, SMSSendActivity.class);
        // Offline, the hub keeps no sections, so the sender's section list is empty.
        assertEquals(0, ((RecyclerView) sms.findViewById(R.id.recyclerview_sec)).getAdapter().getItemCount());
        start(HistoryActivity.class);
        // The history screen reports the lost connection instead of listing entries.
        assertEquals("No Internet connectivity.", message());
    }

    @Test
    public void backAsksBeforeLeavingAndAnUnreadablePickAttachesNothing() {
        sendHub(); // keeps the sections locally
        for (Class<? extends Activity> type : Arrays.asList(SMSSendActivity.class, ActivityPdfview.class,
                ActivityPhotoCapture.class, VideoActivitySend.class, VoiceRecordActivity.class)) {
            Activity sender = start(type);
            // The negative button keeps the screen open; back asserts it is not finishing, so the
            // second press must show the question again.
            back(sender).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            back(sender).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until(sender::isFinishing);
            // Leaving a sender starts the hub again, as the next started activity shows.
            assertEquals(VoiceActivity.class.getName(), shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
        }
        // the picker names content that cannot be read: the screen stays, with nothing attached
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.avi");
        VideoActivitySend video = start(VideoActivitySend.class);
        choose(video, "Attach Video");
        pick(video, gone);
        // The refusal names the file, so the unreadable pick left nothing attached.
        refused(video, "Please select valid Video file");
        VoiceRecordActivity voice = start(VoiceRecordActivity.class);
        choose(voice, "Attach Audio");
        pick(voice, gone);
        refused(voice, "Please select valid Audio file");
        // a gallery row with no file path
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // The provider's file stays null, so the row's _data column is null.
        Robolectric.buildContentProvider(MediaStoreRow.class).create(media);
        ActivityPhotoCapture photo = start(ActivityPhotoCapture.class);
        choose(photo, "Attach Photo");
        shadowOf(photo).receiveResult(startedForResult(photo).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        // The photo sender answers a gallery row with no path with the same refusal text it gives
        // an empty form.
        refused(photo, "Please select valid Audio file");
    }

    // ---- steps

    /** Presses the device's back key; the screen stays and asks first. */
    static AlertDialog back(Activity sender) {
        // An activity acts on a back press at the key-up that follows a tracked key-down, so both
        // events are sent.
        sender.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sender.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen's class name labels the failure, so the loop in the calling test shows which
        // sender finished.
        assertFalse(sender.getClass().getSimpleName(), sender.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** From the app's start: login, home's menu, item 6; waits until the hub has refreshed the special-class sections. */
    static VoiceActivity sendHub() {
        VoiceActivity hub = AppDriver.menuItem(AppDriver.openMenu(AppDriver.login()), 6, VoiceActivity.class);
        // A dialog must already exist when the hub opens; the wait ends once the latest one is
        // dismissed.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return hub;
    }

    /**
     * Scrolls the hub to the row, runs a frame and waits for its view holder, since
     * findViewHolderForAdapterPosition returns null for rows not laid out; the row must show an
     * icon before it is clicked, and follow returns the screen it started.
     */
    static <T extends Activity> T open(VoiceActivity hub, int item, Class<T> sender) {
        RecyclerView rows = hub.findViewById(R.id.recycler_view);
        rows.scrollToPosition(item);
        frames();
        until(() -> rows.findViewHolderForAdapterPosition(item) != null);
        View row = rows.findViewHolderForAdapterPosition(item).itemView;
        assertNotNull(((ImageView) row.findViewById(R.id.img_menu)).getDrawable());
        row.performClick();
        return follow(hub, sender);
    }

    static <T extends Activity> T start(Class<T> sender) {
        // Frames run after starting so the toolbar menu exists before a step clicks its items.
        T activity = AppDriver.start(sender);
        frames();
        return activity;
    }

    /** Runs the next frames: layout passes, the toolbar's menu. */
    static void frames() {
        // Idles the main looper over 100 ms of clock time, running the posted work due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Ticks the section rows showing these labels. */
    static void tick(Activity sender, String... labels) {
        // Layout runs first because only attached child rows are examined: a label on a row that
        // is not laid out is not found, and the final assertion then fails listing the labels that
        // were shown.
        frames();
        RecyclerView list = sender.findViewById(R.id.recyclerview_sec);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) list.getChildAt(i);
            shown.add(row.getText().toString());
            if (Arrays.asList(labels).contains(row.getText().toString())) {
                // Each matching row is clicked once and must then be checked, so a row that was
                // ticked already would fail here.
                row.performClick();
                assertTrue(row.isChecked());
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(labels)));
    }

    static void type(Activity sender, String text) {
        ((EditText) sender.findViewById(R.id.editText)).setText(text);
    }

    /** Opens the attach menu and clicks the popup entry with this title. */
    static void choose(Activity sender, String title) {
        frames();
        shadowOf(sender).clickMenuItem(R.id.actionAttach);
        // The attach menu shows as a popup window whose content is a ListView of menu items,
        // matched below by title.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // No entry has that title, so the step fails naming it.
        throw new AssertionError("no " + title);
    }

    static ShadowActivity.IntentForResult startedForResult(Activity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertTrue("nothing started", started != null);
        // When the screen also recorded the same intent as a plain start, that record is popped
        // too, so a later check of the next started activity, such as after back, does not see the
        // picker.
        if (started.intent.equals(shadowOf(a).peekNextStartedActivity())) {
            shadowOf(a).getNextStartedActivity();
        }
        return started;
    }

    /** The picker's part: answers the started picker with this file. */
    static void pick(Activity a, File file) {
        // The file is answered as a file URI.
        shadowOf(a).receiveResult(startedForResult(a).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void refused(Activity sender, String toast) {
        // A section is ticked so that the refusal concerns the file, not the missing section.
        tick(sender, "VI-A");
        shadowOf(sender).clickMenuItem(R.id.actionSend);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Sends, waits for the upload's answer and checks the screen says it was sent. */
    static void send(Activity sender) {
        shadowOf(sender).clickMenuItem(R.id.actionSend);
        // Waits for either outcome, so a failed upload ends the wait at once and fails the
        // assertion below with its message.
        until(() -> "Successfully Sent!!".equals(message()) || "Sending failed...Please try again.".equals(message()));
        assertEquals("Successfully Sent!!", message());
    }

    /** Closes the "sent" dialog (back to the hub), opens the send history there and returns its newest entries. */
    static List<HistoryEntry> history(Activity sender, int newest) {
        // Entries are newest first, so the first newest entries are the ones this test just sent.
        return allHistory(sender, newest).subList(0, newest);
    }

    /** As {@link #history}, but every entry the history lists, once it lists at least {@code newest}. */
    @SuppressWarnings("unchecked")
    static List<HistoryEntry> allHistory(Activity sender, int newest) {
        // Closes the success alert, which finishes the sender and returns to the hub.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(sender::isFinishing);
        // Hub row 5 opens the history.
        HistoryActivity history = open(follow(sender, VoiceActivity.class), 5, HistoryActivity.class);
        // Waits for the list to load; a frame then lays it out so its text can be checked on
        // screen.
        until(() -> history.historyList.size() >= newest);
        frames();
        List<HistoryEntry> entries = new ArrayList<>(history.historyList);
        // The newest entry's class must appear in the screen text, so the list is shown and not
        // only loaded.
        assertTrue(AppDriver.screenText(history).contains(entries.get(0).getClassName()));
        return entries;
    }

    static String classes(List<HistoryEntry> entries) {
        // Gives for instance "[VII-B, VI-A]" for two entries, the form the assertions compare.
        return entries.stream().map(HistoryEntry::getClassName).collect(Collectors.toList()).toString();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static File file(String name, byte[] content) {
        try {
            // Written into the app's cache dir; an IOException becomes an AssertionError so
            // callers need no throws clause.
            return Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), content).toFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's copy of an uploaded file. */
    static byte[] fetch(String url) throws IOException {
        // Reads the whole body at the URL, where the service serves an uploaded file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The device's media store, as far as a gallery answer needs it: the picked row's file path (_data), if any. */
    public static class MediaStoreRow extends ContentProvider {
        /**
         * The picture whose path is returned as _data; when null, the row holds a null path.
         */
        File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column and one row, whatever the URI, projection or selection.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{file == null ? null : file.getPath()});
            return row;
        }

        // nothing else is asked of it
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
