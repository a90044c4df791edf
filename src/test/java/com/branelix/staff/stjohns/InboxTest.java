/*
 * Drives the logged-in app to the inbox reached from the menu and checks what its date cards, kind
 * screens and stored rows show. Most tests get the inbox from openInbox, which logs in, opens menu
 * item 7 and waits until the date list holds three cards. A test then finds a card by its
 * dd-MM-yyyy date through card(), taps a kind icon through open(), and comes back through back(),
 * which waits for the new sync to settle at three cards again. Counts are read from the card's
 * text views and from the DownloadMediaFiles table through stored().
 */
package com.branelix.staff.stjohns;

import static com.branelix.staff.stjohns.AppDriver.follow;
import static com.branelix.staff.stjohns.AppDriver.screenText;
import static com.branelix.staff.stjohns.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branelix.staff.stjohns.Firebase.MyFirebaseMessagingService;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;
import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;
import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;
import com.bumptech.glide.request.Request;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The inbox (menu item 7): circulars received, one card per date, each kind opened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Before
    public void service() {
        // Starts AppDriver's service before each test, so every test runs against it.
        AppDriver.startService();
    }

    @After
    public void noCrashHandler() {
        // Clears the default uncaught-exception handler after each test, so a handler the app
        // installed during one test cannot catch exceptions raised in the next.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void inboxSyncsAndShowsACardPerDateWithTotalAndUnreadOfEachKind() {
        MainActivityVoice inbox = openInbox();
        // There are three cards, one each for today, yesterday and two days ago, which are the
        // dates the later assertions look up.
        assertEquals(3, list(inbox).getAdapter().getItemCount());
        AppDriver.sentOverHttps("Mobile_Staff_updateVideoMediaFiles");
        // staff 101 gets the circulars sent to all staff and to 101, not the one sent to 102
        assertEquals(6, stored(inbox, "1=1"));
        // The circular addressed to staff 102 must not be stored for 101 at all, not just left off
        // the cards.
        assertEquals(0, stored(inbox, "Description='Science lab stock check'"));

        View today = card(inbox, day(0));
        // Because the unread text is not "0", assertCount also requires the unread badge to be
        // visible here.
        assertCount(today, R.id.cardDates_tvTotTextMsgCount, "TEXT (1)", R.id.cardDates_tvUnreadTextMsgCount, "1");
        assertCount(today, R.id.cardDates_tvTotImageMsgCount, "IMAGE (1)", R.id.cardDates_tvUnreadImageMsgCount, "1");
        // A kind with nothing on this date reads zero and its badge is hidden.
        assertCount(today, R.id.cardDates_tvTotVoiceMsgCount, "VOICE (0)", R.id.cardDates_tvUnreadVoiceMsgCount, "0");
        // The card's unread total is the sum over kinds: 1 text + 1 image + 0 voice = 2.
        assertEquals("2", text(today, R.id.cardDates_tvTotUnreadMsgCount));
        View yesterday = card(inbox, day(-1));
        assertCount(yesterday, R.id.cardDates_tvTotVoiceMsgCount, "VOICE (1)", R.id.cardDates_tvUnreadVoiceMsgCount, "1");
        assertCount(yesterday, R.id.cardDates_tvTotPDFMsgCount, "PDF (1)", R.id.cardDates_tvUnreadPDFMsgCount, "1");
        // a Video and a Youtube circular count together as videos
        View twoDaysAgo = card(inbox, day(-2));
        assertCount(twoDaysAgo, R.id.cardDates_tvTotVideoCount, "Video (2)", R.id.cardDates_tvUnreadVideoMsgCount, "2");
        // Two days ago holds only the two videos, so the card's unread total is 2.
        assertEquals("2", text(twoDaysAgo, R.id.cardDates_tvTotUnreadMsgCount));
        // a kind with nothing received is disabled and shows no unread badge
        assertFalse(twoDaysAgo.findViewById(R.id.cardDates_llPDFMsg).isEnabled());
        assertEquals(View.INVISIBLE, twoDaysAgo.findViewById(R.id.cardDates_tvUnreadPDFMsgCount).getVisibility());
    }

    @Test
    public void textCircularsCountAndOpenTogetherWhetherSentAsMsgOrMessage() {
        // staff 103 gets a "Message" circular besides the "Msg" one sent to all staff, and not 101's PDF
        MainActivityVoice inbox = openInbox(AppDriver.login("9000011111"));
        // Today's Msg circular and the Message circular sent to 103 fall under one TEXT count.
        View today = card(inbox, day(0));
        assertCount(today, R.id.cardDates_tvTotTextMsgCount, "TEXT (2)", R.id.cardDates_tvUnreadTextMsgCount, "2");
        // The PDF sent only to 101 leaves yesterday's card for 103 at PDF (0).
        assertCount(card(inbox, day(-1)), R.id.cardDates_tvTotPDFMsgCount, "PDF (0)", R.id.cardDates_tvUnreadPDFMsgCount, "0");

        TextMessageActivity texts = open(inbox, day(0), R.id.cardDates_ivText, TextMessageActivity.class);
        RecyclerView messages = texts.findViewById(R.id.voice_rvCircularList);
        // Both text circulars open in one list, whichever word they were sent with.
        assertEquals(2, messages.getAdapter().getItemCount());
        AppDriver.rowShowing(messages, "The library stays open until 6 pm this week.");
        inbox = back(texts);
        // The total stays at 2 while unread drops to 0 with its badge hidden, so opening the list
        // marked both circulars read.
        assertCount(card(inbox, day(0)), R.id.cardDates_tvTotTextMsgCount, "TEXT (2)", R.id.cardDates_tvUnreadTextMsgCount, "0");
    }

    @Test
    public void openingEachKindShowsItsCircularsOpensThemAndMarksThemRead() throws Exception {
        MainActivityVoice inbox = openInbox();

        // Yesterday holds the one voice circular.
        VoiceCircular voice = open(inbox, day(-1), R.id.cardDates_ivVoice, VoiceCircular.class);
        RecyclerView voices = voice.findViewById(R.id.voice_rvCircularList);
        assertEquals(1, voices.getAdapter().getItemCount());
        View row = AppDriver.rowAt(voices, 0);
        assertEquals("Message from the Principal", text(row, R.id.cardVoice_tvTitle));
        row.findViewById(R.id.cardVoice_btnViewnew).performClick();
        // getNextStartedActivity removes the intent it returns, so the later calls see only
        // intents started after this one.
        Intent play = Shadows.shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        // fetch reads the file at the intent's URL, so the check covers what is served there and
        // not just the form of the address.
        assertTrue(fetch(play.getDataString()).startsWith("RIFF"));
        inbox = back(voice);
        // the second sync adds nothing already stored and keeps what was read
        assertEquals(6, stored(inbox, "1=1"));
        // One view sets the voice unread count to 0, and yesterday's total unread falls from 2 to
        // 1, which leaves the PDF.
        assertCount(card(inbox, day(-1)), R.id.cardDates_tvTotVoiceMsgCount, "VOICE (1)", R.id.cardDates_tvUnreadVoiceMsgCount, "0");
        assertEquals("1", text(card(inbox, day(-1)), R.id.cardDates_tvTotUnreadMsgCount));

        PdfCircular pdf = open(inbox, day(-1), R.id.cardDates_ivPDF, PdfCircular.class);
        row = AppDriver.rowAt(pdf.findViewById(R.id.pdf_rvCircularList), 0);
        assertEquals("Exam invigilation duty chart", text(row, R.id.cardPDF_tvTitle));
        row.findViewById(R.id.cardPDF_btnView).performClick();
        Intent file = Shadows.shadowOf(pdf).getNextStartedActivity();
        assertEquals("application/pdf", file.getType());
        assertTrue(fetch(file.getDataString()).startsWith("%PDF"));
        inbox = back(pdf);

        TextMessageActivity texts = open(inbox, day(0), R.id.cardDates_ivText, TextMessageActivity.class);
        // The title, the date in dd-MM-yyyy form and the body must appear one after another, one
        // per line, in the screen's text.
        assertTrue(screenText(texts).contains("Staff meeting today\n" + day(0) + "\nStaff meeting at 3.30 pm in the conference hall."));
        inbox = back(texts);

        ImageCircular images = open(inbox, day(0), R.id.cardDates_ivImage, ImageCircular.class);
        View picture = AppDriver.rowAt(images.findViewById(R.id.image_rvCircularList), 0);
        assertEquals("Revised bell timings", text(picture, R.id.cardImage_tvTitle));
        // Glide loads the picture asynchronously, so the test polls until the request attached to
        // the view completes.
        until(() -> loaded(picture.findViewById(R.id.cardImage_ivImage)));
        inbox = back(images);

        VideoCircular videos = open(inbox, day(-2), R.id.cardDates_ivVideo, VideoCircular.class);
        RecyclerView clips = videos.findViewById(R.id.voice_rvCircularList);
        // The Video and the Youtube circular share one list.
        assertEquals(2, clips.getAdapter().getItemCount());
        // Row 0 is the uploaded video file and row 1 is the Youtube link.
        AppDriver.rowAt(clips, 0).findViewById(R.id.cardVoice_btnViewnew).performClick();
        Intent film = Shadows.shadowOf(videos).getNextStartedActivity();
        assertEquals("video/*", film.getType());
        assertTrue(fetch(film.getDataString()).startsWith("RIFF"));
        AppDriver.rowAt(clips, 1).findViewById(R.id.cardVoice_btnViewnew).performClick();
        Intent youtube = Shadows.shadowOf(videos).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=stjTraining1", youtube.getDataString());
        // The Youtube link is opened by its URL alone, with no MIME type set.
        assertNull(youtube.getType());
        inbox = back(videos);

        // Flag=0 counts the unread rows, and after every kind has been opened none are left.
        assertEquals(0, stored(inbox, "Flag=0"));
        // i takes the values 0, -1 and -2, which covers all three date cards.
        for (int i = 0; i > -3; i--) {
            assertEquals("0", text(card(inbox, day(i)), R.id.cardDates_tvTotUnreadMsgCount));
        }
    }

    @Test
    public void aCardRecycledForAnotherDateOpensNoKindThatDateLacks() {
        MainActivityVoice inbox = openInbox();
        RecyclerView list = list(inbox);
        RecyclerView.ViewHolder today = list.getChildViewHolder(card(inbox, day(0)));
        RecyclerView.ViewHolder yesterday = list.getChildViewHolder(card(inbox, day(-1)));
        RecyclerView.ViewHolder before = list.getChildViewHolder(card(inbox, day(-2)));
        RecyclerView.Adapter adapter = list.getAdapter();
        // The positions are captured before rebinding, so that each holder can then be bound to
        // another card's date.
        int[] at = {today.getAdapterPosition(), yesterday.getAdapterPosition(), before.getAdapterPosition()};
        adapter.onBindViewHolder(today, at[1]); // yesterday: no text, no image
        adapter.onBindViewHolder(yesterday, at[2]); // two days ago: no voice, no PDF
        adapter.onBindViewHolder(before, at[0]); // today: no video
        // Each tap lands on a kind that the newly bound date has none of, so it must not open the
        // list of the holder's old date.
        today.itemView.findViewById(R.id.cardDates_ivText).performClick();
        today.itemView.findViewById(R.id.cardDates_ivImage).performClick();
        yesterday.itemView.findViewById(R.id.cardDates_ivVoice).performClick();
        yesterday.itemView.findViewById(R.id.cardDates_ivPDF).performClick();
        before.itemView.findViewById(R.id.cardDates_ivVideo).performClick();
        // The inbox is still open and nothing was started, so every tap was ignored.
        assertFalse(inbox.isFinishing());
        assertNull(Shadows.shadowOf(inbox).getNextStartedActivity());
    }

    @Test
    public void newImageAlertShowsTheNewestUnreadImageAndMarksItRead() {
        MainActivityVoice inbox = openInbox();
        // the device plays the app's notification sound; no code of the app opens this screen: the host starts it
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(530, 0));
        // setup runs create, start and resume, and no picture is shown yet at that point.
        ImageActivity alert = Robolectric.buildActivity(ImageActivity.class).setup().get();
        ImageView shown = alert.findViewById(R.id.imgSolution);
        assertNull(shown.getDrawable());
        // Idling the main looper for 8 seconds runs the posted work and lets the 530 ms sound play
        // to its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(ShadowMediaPlayer.State.STOPPED, Shadows.shadowOf(alert.mediaPlayer).getState());
        // The newest unread image, Revised bell timings, is stored as read (Flag=1).
        assertEquals(1, stored(inbox, "Flag=1 and TypeOfMedia='Image' and Description='Revised bell timings'"));
        until(() -> loaded(shown));
        alert.findViewById(R.id.IMG_close).performClick();
        // Closing the alert leads to a new inbox, where today's image now counts as read.
        MainActivityVoice again = follow(alert, MainActivityVoice.class);
        until(() -> list(again).getAdapter() != null && list(again).getAdapter().getItemCount() == 3);
        assertCount(card(again, day(0)), R.id.cardDates_tvTotImageMsgCount, "IMAGE (1)", R.id.cardDates_tvUnreadImageMsgCount, "0");
    }

    @Test
    public void galleryPagesThroughAStudentsImages() {
        // the class's homework stream (VI-A Mathematics): today's worksheet, to which Divya posted two photos
        NewHomeWorkRoom room = AppDriver.menuItem(AppDriver.openMenu(AppDriver.login()), 3, NewHomeWorkRoom.class);
        RecyclerView classes = room.findViewById(R.id.pdf_rvCircularList);
        until(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() > 0);
        // The class row is picked by its VI|A text.
        AppDriver.rowShowing(classes, "VI|A").performClick();
        ShowClassworkActivity show = follow(room, ShowClassworkActivity.class);
        RecyclerView stream = show.findViewById(R.id.recycler_view);
        until(() -> stream.getAdapter() != null && stream.getAdapter().getItemCount() > 0);
        // Tapping the comment link on the post that shows one student post opens that post's
        // student submissions.
        AppDriver.rowShowing(stream, "1 Post(s)").findViewById(R.id.streamtxtComment).performClick();
        ClassHomeworkStudentPostActivity posts = follow(show, ClassHomeworkStudentPostActivity.class);
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // btnNext on Divya's row opens her photos in the gallery.
        AppDriver.rowShowing(list, "Divya").findViewById(R.id.btnNext).performClick();
        PopulateMultipleImageActivity gallery = follow(posts, PopulateMultipleImageActivity.class);

        ViewPager pager = gallery.findViewById(R.id.pager);
        LinearLayout dots = gallery.findViewById(R.id.layout_dots);
        // There is one page and one dot for each posted photo.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // The test waits until both pages are attached and both of their Glide loads have
        // finished.
        until(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0).findViewById(R.id.image)) && loaded(pager.getChildAt(1).findViewById(R.id.image)));
        // Dot 0's filter marks the current page, and after paging that same filter must move to
        // dot 1.
        ColorFilter current = ((ImageView) dots.getChildAt(0)).getColorFilter();
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // Paging recolours the existing dots and adds no new ones.
        assertEquals(2, dots.getChildCount());
        assertEquals(current, ((ImageView) dots.getChildAt(1)).getColorFilter());
        assertFalse(current.equals(((ImageView) dots.getChildAt(0)).getColorFilter()));
        gallery.findViewById(R.id.icon_close).performClick();
        // Closing the gallery returns to the student posts.
        follow(gallery, ClassHomeworkStudentPostActivity.class);
    }

    @Test
    public void pushTappedBeforeLoginFindsNoRecordsAndLeavesForTheMenu() {
        // The app is left at the login screen, so no staff member is signed in.
        AppDriver.launchToLogin();
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("body", "New circular");
        // A message that carries only a body is enough for the service to post a notification.
        push.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is unwrapped to the Intent it would launch, so the
        // inbox can be started as a tap would start it.
        Intent tap = Shadows.shadowOf(Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // With no login, the inbox finds nothing to list.
        MainActivityVoice inbox = Robolectric.buildActivity(MainActivityVoice.class, tap).setup().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Records.", LoginJobTest.message());
        // Pressing OK on the dialog makes the inbox start the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> Shadows.shadowOf(inbox).peekNextStartedActivity() != null);
        follow(inbox, MenuActivity.class);
    }

    // ---- helpers

    static MainActivityVoice openInbox() {
        // Logs in with AppDriver's default account, which is staff 101 in these tests.
        return openInbox(AppDriver.login());
    }

    static MainActivityVoice openInbox(MainActivity home) {
        MenuActivity menu = AppDriver.openMenu(home);
        MainActivityVoice inbox = AppDriver.menuItem(menu, 7, MainActivityVoice.class);
        // Waiting for three cards, and not just for an adapter, lets the sync finish, so an
        // account with a different number of dates would time out here.
        until(() -> list(inbox).getAdapter() != null && list(inbox).getAdapter().getItemCount() == 3);
        return inbox;
    }

    static RecyclerView list(MainActivityVoice inbox) {
        return inbox.findViewById(R.id.datesList_rvDateList);
    }

    /** Taps a kind's icon on the date's card and follows to the screen it opens. */
    static <T extends Activity> T open(MainActivityVoice inbox, String date, int icon, Class<T> screen) {
        card(inbox, date).findViewById(icon).performClick();
        return follow(inbox, screen);
    }

    /** The device's Back key: back to the inbox, which syncs again. */
    static MainActivityVoice back(Activity screen) {
        // Calls onKeyDown directly, which reaches the screen's own Back handling.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivityVoice inbox = follow(screen, MainActivityVoice.class);
        // Waits for the new sync to fill the three cards again before the caller reads any counts.
        until(() -> list(inbox).getAdapter() != null && list(inbox).getAdapter().getItemCount() == 3);
        return inbox;
    }

    static View card(MainActivityVoice inbox, String date) {
        // Finds the card by the text of its date.
        return AppDriver.rowShowing(list(inbox), date);
    }

    static void assertCount(View card, int total, String totalText, int unread, String unreadText) {
        assertEquals(totalText, text(card, total));
        assertEquals(unreadText, text(card, unread));
        // A "0" unread badge must be INVISIBLE and any other count VISIBLE, so every call also
        // checks the badge's visibility.
        assertEquals(unreadText.equals("0") ? View.INVISIBLE : View.VISIBLE, card.findViewById(unread).getVisibility());
    }

    /** Glide finished loading the picture into the view. */
    static boolean loaded(ImageView view) {
        // The view's tag under Glide's id holds the request, and it stays null until a load has
        // been started.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request != null && ((Request) request).isComplete();
    }

    static long stored(MainActivityVoice inbox, String where) {
        // Counts the rows of the inbox's own DownloadMediaFiles table that match the SQL where
        // clause; "1=1" counts all of them.
        return DatabaseUtils.queryNumEntries(inbox.database, "DownloadMediaFiles", where);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String day(int offset) {
        // Offset 0 gives today and -1 gives yesterday, in the dd-MM-yyyy form the cards show.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** What the stand-in serves at that address. */
    static String fetch(String url) throws Exception {
        // ISO-8859-1 maps each byte to one char, so binary file headers compare exactly with
        // startsWith.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }
}
