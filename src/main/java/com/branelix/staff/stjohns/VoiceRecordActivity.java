/*
 * Screen for sending an audio clip with an optional text to chosen class sections. onCreate reads
 * the staff id and the distinct class/section list from the local HIFISTAFF SQLite database and
 * shows that list as checkable items in a two-column grid. The clip comes from recording with the
 * microphone or from picking audio, which is copied into external storage. In both cases audioPath
 * is set; recording sets it, a failed recording clears it, and playback and sending read it. The
 * send action joins the checked section ids with "~" and hands path, ids, "Audio", message and
 * staff id to UploadTask. Playback is toggled by isPlaying and tracked by a handler tick every 100
 * ms.
 */
package com.branelix.staff.stjohns;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.IOUtils;
import com.branelix.staff.stjohns.adapters.SmsAdapter;
import com.branelix.staff.stjohns.models.FlaggedPair;
import com.branelix.staff.stjohns.upload.UploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class VoiceRecordActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView recordButton;
    ImageView playButton;
    LinearLayout recordLayout;
    Chronometer chronometer;
    private LinearLayout playLayout;
    private ImageView stopButton;
    private MediaRecorder recorder;
    private SeekBar seekBar;
    MediaPlayer mediaPlayer;
    /**
     * Stays null until a recording starts or a pick is copied, and is reset to null when recording
     * fails to start; send and play both test it.
     */
    private String audioPath = null;
    /**
     * playPosition is the playback offset in milliseconds, saved by updateProgress and used to
     * resume. pickRequestCode (1) ties the picker result back to onActivityResult.
     */
    int playPosition, pickRequestCode = 1;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    boolean isPlaying;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onCreate.
     */
    private int permissionRequestCode = 123;
    /**
     * messageText is "0" when no text was typed. selectedClassIds holds the checked section ids
     * joined by "~".
     */
    String messageText, selectedClassIds;
    EditText messageInput;
    SQLiteDatabase database;
    /**
     * Releases the player and returns the play button and timer to idle. It is also called when no
     * player exists; the resulting exception is caught and printed, so it is safe to call in any
     * state.
     */
    private void stopPlayback() {

        try {
            mediaPlayer.release();
        }  catch(Exception e){

            e.printStackTrace();

        }
        mediaPlayer = null;
        playButton.setImageResource(R.drawable.ic_play);
        chronometer.stop();
    }

    // Hides the recorder and opens the audio picker for the attach menu
    static void pickAudio(VoiceRecordActivity activity) {
        activity.recordLayout.setVisibility(View.GONE);
        // The chosen item returns through onActivityResult under pickRequestCode.
        activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), "Select Audio"), activity.pickRequestCode);
    }

    /**
     * Copies the picked audio content into a file of its own, so that playback and upload can work
     * from a plain path like a recording.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Only a successful pick that returned data is handled; content that cannot be copied is skipped
        if (resultCode == RESULT_OK && requestCode == pickRequestCode && returnIntent != null) {

            // Get the Uri of the selected file
            Uri uri = returnIntent.getData();
            // Picked clips share the same folder as recordings, and it is created on first use.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/Acmeschool/Audio");

            if (!myDir.exists()) {

                // Create the path
                myDir.mkdirs();

            }

            // Named from the current time in milliseconds with an .mp3 suffix, whatever the source
            // format.
            final File file = new File(myDir, System.currentTimeMillis()+".mp3");

            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning here leaves audioPath at its previous value, so an earlier clip stays
                // selected.
                return;
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                IOUtils.closeQuietly(in);
                return;
            }

            try {
                IOUtils.copyStream(in, out);
            } catch (IOException e) {
                // A failed copy is only printed; the path is still set below to whatever was
                // written.
                e.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
                audioPath = file.toString();
                fileNameText.setText(audioPath);
        }
    }

    HashMap classMap;
    ArrayList selectedClassMaps = new ArrayList();
    ArrayList selectedClassKeys = new ArrayList();

    public void initRecyclerView() {
        // Two class items per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Stays empty if the database could not be opened or has no registration row.
     */
    String staffId = "";
   ArrayList classItems = new ArrayList();
   TextView fileNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_record);
        try {
            // If opening fails, database stays null and each query below throws into its catch,
            // leaving the staff id empty and the class list without an adapter.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }catch(Exception e)
        {

        }
        try {
            // Only the first registration row's StaffId is used.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        }catch(Exception ee)
        {

        }
        recyclerView = findViewById(R.id.recyclerview_sec);
        messageInput = findViewById(R.id.editText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, all three permissions are requested together if any one is missing;
            // the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(VoiceRecordActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(VoiceRecordActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(VoiceRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }


        try {
            // Grouping by all three columns drops duplicate class/section rows.
            Cursor cursor = database.rawQuery("SELECT class_name,section_name,Section_Id FROM Special_Class_Subject_Details group by class_name,section_name,Section_Id", null);
            if (cursor.moveToFirst()) {


                do {
                    // Each item's label is "class-section", its value is Section_Id, and it starts
                    // unchecked. For example, class "X", section "A", id "12" becomes ("X-A",
                    // "12", false).
                    classItems.add(new FlaggedPair(cursor.getString(0) + "-" + cursor.getString(1), cursor.getString(2), false));

            }while(cursor.moveToNext());
               }
            cursor.close();
            // The adapter is set only when the query succeeds; an exception leaves the grid empty.
            adapter = new SmsAdapter(this,classItems);
            recyclerView.setAdapter((SmsAdapter) adapter);
            initRecyclerView();
            adapter.notifyDataSetChanged();          } catch (Exception ignored) {
        }

       recordLayout = findViewById(R.id.recordLayout);
        // The record controls start hidden.
        recordLayout.setVisibility(View.GONE);
        chronometer = findViewById(R.id.chronometerTimer);
        chronometer.setBase(SystemClock.elapsedRealtime());


        recordButton = findViewById(R.id.imageViewRecord);
        stopButton = findViewById(R.id.imageViewStop);

        playButton = findViewById(R.id.imageViewPlay);
        playLayout = findViewById(R.id.linearLayoutPlay);
        seekBar = findViewById(R.id.seekBar);
        // One onClick serves the record, stop and play buttons and tells them apart by identity.
        recordButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        fileNameText = findViewById(R.id.fileName);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send Audio");
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }

        // The toolbar's back arrow goes through onBackPressed rather than the confirm dialog in
        // onKeyDown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        // The popup is anchored to the view of the tapped menu item, looked up by its id.
        View menuItemView = findViewById(item.getItemId());
        if(id==R.id.actionAttach){
            PopupMenu popup = new PopupMenu(menuItemView.getContext(), menuItemView);
            Menu menuComments = popup.getMenu();
            // Item ids 0 and 1 are what VoiceRecordMenuListener receives for these two entries.
            menuComments.add(0, 0, 0, "Attach Audio");
            menuComments.add(0, 1, 0, "Record Audio");
            popup.setOnMenuItemClickListener(new VoiceRecordMenuListener(this));

            popup.show();
        }
        if(id==R.id.actionSend){
            if(messageInput.getText().length()>0) {
                // The characters ` & } { and ' are stripped from the text. For example, "Tom's
                // {test}" becomes "Toms test".
                messageText = messageInput.getText().toString();
                messageText = messageText.replace("`","");
                messageText = messageText.replace("&","");
                messageText = messageText.replace("}","");
                messageText = messageText.replace("{","");
                messageText = messageText.replace("'","");
            }
            else
            {
            // An empty text is sent as "0".
            messageText = "0";
            }
            // Sending needs an audio path; the class check comes next.
            if(audioPath != null && audioPath.length()>=1) {
                try {

                    // A send after a failed one starts again from no selection (the lists are fields).
                    selectedClassIds = null;
                    selectedClassKeys.clear();
                    selectedClassMaps.clear();
                    // Each checked item in the adapter's static items list becomes a one-entry map
                    // from section id to label.
                    for (int i = 0; i < SmsAdapter.items.size(); i++) {
                        classMap = new HashMap();
                        if (SmsAdapter.items.get(i).isEnabled()) {
                            String className = SmsAdapter.items.get(i).getFirst();
                            String sectionId = SmsAdapter.items.get(i).getSecond();
                            classMap.put(sectionId, className);
                            selectedClassMaps.add(classMap);
                        }
                    }
                    if (selectedClassMaps.size() > 0) {

                        // The keys are gathered into a flat list in the order the items were
                        // checked.
                        for (int j = 0; j < selectedClassMaps.size(); j++) {
                            classMap = (HashMap) selectedClassMaps.get(j);
                            Set<String> sectionIds = classMap.keySet();
                            for (String sectionId : sectionIds) {
                                selectedClassKeys.add(sectionId);
                            }
                        }

                        for (int m = 0; m < selectedClassKeys.size(); m++) {
                            String sectionId = (String) selectedClassKeys.get(m);
                            // selectedClassIds starts as null, so string concatenation yields
                            // "null~12~15" for ids 12 and 15.
                            selectedClassIds = selectedClassIds + "~" + sectionId;
                        }
                        // Removing the "null~" prefix leaves "12~15". With one id, "null~12"
                        // becomes "12".
                        selectedClassIds = selectedClassIds.replace("null~", "");

                        UploadTask uploadTask = new UploadTask(VoiceRecordActivity.this);

                            // The argument order is path, joined section ids, media type "Audio",
                            // message text and staff id.
                            uploadTask.execute(audioPath, selectedClassIds, "Audio", messageText, staffId);

                        } else {
                            Toast.makeText(VoiceRecordActivity.this, "Please select any one class", Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception ignored){}

            }
            else{
                Toast.makeText(VoiceRecordActivity.this, "Please select valid Audio file", Toast.LENGTH_SHORT).show();

            }
        }
        if(id==R.id.actionRefresh){
            // Restarts this screen without animation, which discards the recording, the selection
            // and the typed text.
            finish();
            overridePendingTransition( 0, 0);
            startActivity(new Intent(getApplicationContext(),VoiceRecordActivity.class));
            overridePendingTransition( 0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.classroommenu, menu);
        return true;

    }
    public void onClick(View v) {
        if (v == recordButton) {
            // Animates the button swap inside the record panel.
            TransitionManager.beginDelayedTransition(recordLayout);
            recordButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            recorder = new MediaRecorder();
            // Source, output format, output file and encoder are set before prepare, in the order
            // MediaRecorder requires.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/Acmeschool/Audio");

            if (!dest.exists())
            {
                dest.mkdirs();
            }

            String fileName = String.valueOf(System.currentTimeMillis()+".mp3");
            // Recordings go under Acmeschool/Audio on external storage, named with the current
            // milliseconds and .mp3, and the path is shown right away.
            audioPath = sd.getAbsolutePath() + "/Acmeschool/Audio/" + fileName;
            fileNameText.setText(audioPath);

            recorder.setOutputFile(audioPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {

                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing is recorded: the recorder is let go and the screen stays ready to record.
                recorder.release();
                recorder = null;
                audioPath = null;
                recordButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                return;
            }

            // A new recording starts playback from zero, and stopPlayback releases any player
            // still open on the old clip.
            playPosition = 0;
            seekBar.setProgress(0);
            stopPlayback();
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();

        } else if (v == stopButton) {
            TransitionManager.beginDelayedTransition(recordLayout);
            recordButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);

            try {
                // stop throws if nothing usable was recorded; the exception is printed, and the
                // recorder reference is dropped either way.
                recorder.stop();
                recorder.release();
            }catch(Exception exp){
                exp.printStackTrace();
            }
            recorder = null;
            // Toast when recording successfully.
            chronometer.stop();
            // Resetting the base makes the timer show zero until playback starts it.
            chronometer.setBase(SystemClock.elapsedRealtime());
            Toast.makeText(VoiceRecordActivity.this,"Recording saved successfully.", Toast.LENGTH_SHORT).show();
        } else if (v == playButton) {

            // Play starts only when nothing is playing and a clip exists. Otherwise the tap goes
            // to stopPlayback, which also absorbs the case with no player.
            if (!isPlaying && audioPath != null) {
                isPlaying = true;

                mediaPlayer = new MediaPlayer();
                try {
                    // A source that cannot be read is ignored here, and the calls below still run
                    // on the unprepared player.
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {

                }

                playButton.setImageResource(R.drawable.ic_pause);

                // Resumes from playPosition, which updateProgress keeps current, so a paused clip
                // continues where it stopped.
                seekBar.setProgress(playPosition);
                mediaPlayer.seekTo(playPosition);
                // The seek bar's range is the clip length in milliseconds, matching the positions
                // it is given.
                seekBar.setMax(mediaPlayer.getDuration());
                updateProgress();
                chronometer.start();
                mediaPlayer.setOnCompletionListener(new VoiceRecordCompletionListener(VoiceRecordActivity.this));
                seekBar.setOnSeekBarChangeListener(new VoiceRecordSeekListener(VoiceRecordActivity.this));

            } else {
                isPlaying = false;
                stopPlayback();
            }
        }
    }

     Runnable progressRunnable = new VoiceRecordRunnable(this);
    private Handler handler = new Handler();


     /**
      * Copies the player's position into the seek bar and playPosition when a player exists. In
      * every case it then posts progressRunnable again 100 ms later.
      */
     final void updateProgress() { if (mediaPlayer != null) {
         int newPosition = mediaPlayer.getCurrentPosition(); seekBar.setProgress(newPosition); playPosition = newPosition;
     } handler.postDelayed(progressRunnable, 100);
     }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key presses are intercepted to ask before leaving, and returning true
        // stops the default handling.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME) ) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
            // Setting Dialog Message
            alertDialog.setMessage("If you leave before saving, your changes will be lost.");
            alertDialog.setCancelable(false);
            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new VoiceRecordExitListener(this));
            // Setting Negative "No" Button
            alertDialog.setNegativeButton("No", new VoiceRecordCancelListener(this));
            // Showing Alert Message
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results arrive in request order: read storage, record audio, write storage. Any result
        // that is not granted, or an array without three entries (as when the request is
        // interrupted), counts as a refusal.
        if(requestCode==permissionRequestCode && (grantResults.length!=3||grantResults[0]!=PackageManager.PERMISSION_GRANTED||grantResults[1]!=PackageManager.PERMISSION_GRANTED||grantResults[2]!=PackageManager.PERMISSION_GRANTED))
        {
            Toast.makeText(this,"You must give permissions to use this app. App is exiting.",Toast.LENGTH_SHORT).show();
            // Closes every activity in this task, not just this screen.
            finishAffinity();
        }
    }
}
