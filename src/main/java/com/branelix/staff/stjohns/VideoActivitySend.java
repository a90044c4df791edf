/*
 * Lets a staff member pick a video and one or more class sections, then hands both to UploadTask.
 * onCreate opens the local HIFISTAFF database, reads the staff id and loads each class-section
 * from Special_Class_Subject_Details into SmsAdapter as unchecked FlaggedPair rows. A pick result
 * with request code 1 arrives in onActivityResult, which copies the content into a local .mp4 and
 * stores its path in videoPath. The send action reads the checked rows back from the static
 * SmsAdapter.items, joins their Section_Ids with "~" and starts UploadTask. A toast is shown
 * instead if no video path is set or no section is checked.
 */
package com.branelix.staff.stjohns;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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
import java.util.Iterator;
import java.util.Set;

public class VideoActivitySend extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    SQLiteDatabase database;
    TextView fileName;
    /**
     * Set only after a picked video has been copied to a local file; send refuses to run while
     * this is null or empty.
     */
    String videoPath = null;
    /**
     * The request code onActivityResult matches against; a result carrying any other code is
     * ignored.
     */
    int requestCode = 1;
    LinearLayout messageLayout;
    EditText messageInput;
    /**
     * Scratch state for the send action: one single-entry map (Section_Id to label) per checked
     * row, and the Section_Ids taken from those maps. These are fields, so send clears them before
     * each use.
     */
    HashMap selectedMap;
    ArrayList selectedMaps = new ArrayList();
    ArrayList selectedNames = new ArrayList();
    /**
     * selectedClasses is built by string concatenation starting from null; message is the cleaned
     * input text, or "0" when the box is empty.
     */
    String selectedClasses,message;
    String staffId = "";
    String mediaType = "";
    /**
     * FlaggedPair rows for the list: first is the "class-section" label, second the Section_Id,
     * and the flag is the checked state, starting false.
     */
    ArrayList classList = new ArrayList();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Only results for this screen's pick request (requestCode 1) are handled. A cancelled
        // pick, a missing intent or content that cannot be copied leaves videoPath unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if (returnedIntent != null) {
                Uri selectedVideo = returnedIntent.getData();
                // The picked content is copied into a new .mp4 under Branelix/Video on external
                // storage. This gives UploadTask a plain file path to work from.
                String path = Environment.getExternalStorageDirectory() + "/Branelix/Video";
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                InputStream in = null;
                FileOutputStream out = null;
                // Named by the current time in milliseconds, so successive picks normally get
                // separate files.
                File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".mp4");
                try {
                    in = getContentResolver().openInputStream(selectedVideo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the content can't be opened, return before the output file is created, so
                    // nothing is written.
                    return;
                }
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The input is already open at this point, so it is closed before leaving.
                    IOUtils.closeQuietly(in);
                    return;
                }
                try {
                    IOUtils.copyStream(in, out);
                } catch (IOException e) {
                    // A copy failure is only logged; the steps below still close both streams and
                    // set videoPath to this file.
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
                // The path is shown in fileName so the user can see which file will be sent.
                videoPath = file.toString();
                fileName.setText(videoPath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_send);

        try {
            // If opening fails, database stays null, and each later query then throws inside its
            // own try block and is skipped.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {}

        int permissionCheckI = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int permissionCheckC = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int permissionCheckW = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);
        int permissionCheckRR = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
        int permissionCheckWS = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
        int permissionRead = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // All seven permissions must be granted; if any is missing, the whole set is requested
        // again under request code 7.
        boolean permissionCheck = permissionCheckI == PackageManager.PERMISSION_GRANTED &&
                permissionCheckW == PackageManager.PERMISSION_GRANTED &&
                permissionCheckRR == PackageManager.PERMISSION_GRANTED &&
                permissionCheckWS == PackageManager.PERMISSION_GRANTED &&
                permissionRead == PackageManager.PERMISSION_GRANTED &&
                permissionWrite == PackageManager.PERMISSION_GRANTED &&
                permissionCheckC == PackageManager.PERMISSION_GRANTED;

        if (!permissionCheck) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        }

        try {
            // Only the first row's StaffId is used; with no rows, staffId stays an empty string.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e){

        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_sec);
        fileName = (TextView) findViewById(R.id.fileName);
        messageLayout = (LinearLayout) findViewById(R.id.LLMsg);
        messageInput = (EditText) findViewById(R.id.editText);

        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send Video");
        toolbar.setTitleTextColor(Color.WHITE);
        // Drawable.setTint on the navigation icon needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }

        toolbar.setNavigationOnClickListener(new VideoSendBackClickListener(this));

        try {
            // Grouping by class, section and Section_Id gives one row per section even when it has
            // several subjects. Each label is class_name-section_name, so class 5 section A
            // becomes "5-A".
            Cursor cursor = database.rawQuery("SELECT class_name,section_name,Section_Id FROM Special_Class_Subject_Details group by class_name,section_name,Section_Id",null);
            if(cursor.moveToFirst()){
                do{
                    classList.add(new FlaggedPair(cursor.getString(0)+ "-" +cursor.getString(1),cursor.getString(2),false));
                }while (cursor.moveToNext());
            }
            cursor.close();

            // The adapter is attached before setupRecyclerView sets the layout manager. If the
            // query throws, neither step runs and the list stays empty.
            adapter = new SmsAdapter(this,classList);
            recyclerView.setAdapter(adapter);

            setupRecyclerView();

            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The toolbar view of the tapped item anchors the popup.
        View menuItemView = findViewById(item.getItemId());
        if (id == R.id.actionAttach) {
            PopupMenu popup = new PopupMenu(menuItemView.getContext(),menuItemView);
            // Item ids 0 to 2 tell the three choices apart in the MenuItem the listener receives.
            popup.getMenu().add(0,0,0,"Attach Video");
            popup.getMenu().add(0,1,0,"Attach Youtube Link");
            popup.getMenu().add(0,2,0,"Record Video");
            //adding click listener
            popup.setOnMenuItemClickListener(new VideoMenuItemClickListener(this));
            popup.show();
        }

        if (id == R.id.actionSend) {
            try {
                // Backticks, ampersands, braces and single quotes are stripped, so "Don't {miss}"
                // becomes "Dont miss"; an empty box sends "0" instead.
                if (messageInput.getText().length() > 0) {
                    message = messageInput.getText().toString().replace("`", "");
                    message = message.replace("&", "");
                    message = message.replace("}", "");
                    message = message.replace("{", "");
                    message = message.replace("'", "");
                }else {
                    message = "0";
                }

                if (videoPath != null && videoPath.length() >= 1) {

                    try{
                        // The Branelix/OriginalVideo path is deleted before each send; the result
                        // of File.delete is ignored, and a missing path only makes it return
                        // false.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Branelix/OriginalVideo");
                        file.delete();
                    }catch (Exception e){}

                    // A send after a failed one starts again from no selection (the lists are fields).
                    selectedClasses = null;
                    selectedNames.clear();
                    selectedMaps.clear();
                    // The checked state is read from the static SmsAdapter.items, not from
                    // classList.
                    for(int j=0; j < SmsAdapter.items.size(); j++) {

                        // A fresh map is made for every row, but only the maps of checked rows are
                        // kept, each holding one Section_Id-to-label entry.
                        selectedMap = new HashMap();
                        if (((FlaggedPair) SmsAdapter.items.get(j)).isEnabled()){
                            String  name = ((FlaggedPair) SmsAdapter.items.get(j)).getFirst();
                            String  sectionId = ((FlaggedPair) SmsAdapter.items.get(j)).getSecond();
                            selectedMap.put(sectionId, name);
                            selectedMaps.add(selectedMap);
                        }
                    }

                    if(selectedMaps.size() > 0){
                        for(int i=0; i < selectedMaps.size(); i++) {
                            selectedMap = (HashMap) selectedMaps.get(i);
                            // Each map has exactly one key, so this adds one Section_Id per
                            // checked row, in list order.
                            Set entries = selectedMap.keySet();
                            Iterator itr = entries.iterator();
                            String key = "";

                            while (itr.hasNext())
                            {
                                key = (String) itr.next();
                                selectedNames.add(key);
                            }
                        }

                        for(int i=0; i < selectedNames.size(); i++) {
                            String sectionId = (String) selectedNames.get(i);
                            // With sections 12 and 15 checked, this builds "null~12~15".
                            selectedClasses = selectedClasses + "~" + sectionId;
                        }

                        // selectedClasses starts out null, so drop the leading "null~"
                        selectedClasses = selectedClasses.replace("null~","");

                        // Argument order is: video path, "~"-joined Section_Ids, media type ("Video" or
                        // "Youtube", set by the attach menu), message, staff id.
                        new UploadTask(this).execute(videoPath,selectedClasses,mediaType,message,staffId);
                    }else {
                        // Reached when no row is checked; nothing is uploaded.
                        String msg = "Please select any one class";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }

                }else {
                    // Reached when no video has been picked yet; the selection is not read at all.
                    String msg = "Please select valid Video file";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
        }

        if(id == R.id.actionRefresh){
            // Refresh restarts this screen with no transition animation, which reloads the class
            // list and clears the chosen video path.
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(),
                    VideoActivitySend.class));
            overridePendingTransition(0, 0);

        }

        // Every handled item still falls through to super, and its return value is what the
        // framework receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets a two-column grid and view caching on the class list; onCreate calls this after the
     * adapter is attached.
     */
    public void setupRecyclerView(){

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views so that scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.classroommenu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home show a confirmation dialog, which alone decides whether to leave; other
        // keys go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("If you leave before saving, your changes will be lost.");
            dialog.setCancelable(false);
            // The Yes and No actions live in OpenVoiceListener and VideoCancelListener; with
            // setCancelable(false), tapping outside the dialog or pressing Back cannot close it
            // without a choice.
            dialog.setPositiveButton("Yes", new OpenVoiceListener(this));
            dialog.setNegativeButton("No", new VideoCancelListener(this));
            dialog.show();
            // Returning true consumes the key, so the framework does not also close the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the reply to the request made with code 7 in onCreate; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 7: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // The indices follow the array order passed to requestPermissions in onCreate:
                    // internet, camera, wake lock, boot completed, write settings, read storage,
                    // write storage.
                    int permissionCheckI = grantResults[0];
                    int permissionCheckC = grantResults[1];
                    int permissionCheckW = grantResults[2];
                    int permissionCheckRR = grantResults[3];
                    int permissionCheckWS = grantResults[4];
                    int permissionRead = grantResults[5];
                    int permissionWrite = grantResults[6];

                }

                return;
            }
        }
    }

}
