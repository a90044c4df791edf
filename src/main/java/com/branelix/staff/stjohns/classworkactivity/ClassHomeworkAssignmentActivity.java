/*
 * Lets a teacher create or edit an assignment for one class, section and subject, attach files and
 * send it. onCreate reads a "~"-separated class string from the intent or the ClassDetails
 * preferences and the staff id from the local HIFISTAFF database. When an activity id is given, it
 * also loads the stored assignment to prefill the form. Each attach method records attachmentType
 * and starts a picker or the camera, and onActivityResult copies the returned content through
 * copyUriToFile, which fills the shared selectedFiles list and the image thumbnails. Send writes
 * the row to ClassActivityMaster as an update or an insert, then hands the fields and
 * selectedFiles to HomeworkUploadTask.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.util.IOUtils;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.GalleryPagerAdapter;
import com.branelix.staff.stjohns.upload.HomeworkUploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ClassHomeworkAssignmentActivity extends AppCompatActivity {
    /**
     * Parsed from parts 0, 1 and 5 of classValue; each stays 0 if its part cannot be parsed or an
     * earlier parsing step failed.
     */
    int sectionId = 0, subjectId = 0, classId = 0;
    /**
     * Class details as "sectionId~subjectId~subject~section~className~classId"; the same string is
     * passed on unchanged on refresh, on back and to the upload task.
     */
    String classValue = "";
    String className, section, subject;
    TextView classNameView;
    /**
     * Opened in onCreate; every query and write in this screen goes through it.
     */
    SQLiteDatabase database;
    private Toolbar toolbar;
    Calendar activityCalendar;

    //Attachment
    int audioRequestCode = 1, pdfRequestCode = 2, videoRequestCode = 3;
    /**
     * Request codes tell onActivityResult which picker answered; recordVideo reuses
     * videoRequestCode, so recorded and picked videos are handled alike.
     */
    int cameraRequestCode = 6, imageRequestCode = 7; //Global Field
    /**
     * staffId stays empty if Registration_Details has no row. attachmentType starts as "Message"
     * and is replaced by the attach method used last, or by the stored MsgType when editing; it is
     * saved as MsgType and sent to the upload task.
     */
    String staffId = "", attachmentType = "Message";
    ViewPager pager;
    GalleryPagerAdapter thumbnailAdapter;
    LinearLayout thumbnailsLayout;
    EditText dueDateField,topicField,titleField,descriptionField,pointsField;
    /**
     * Created with the activity, so the due date field starts at the current day.
     */
    Calendar dueCalendar=Calendar.getInstance();
    SimpleDateFormat timeFormat;
    /**
     * Two-digit day and month and a four-digit year, separated by dashes; this text is what gets
     * stored as Activity_DueDate.
     */
    String dateFormatPattern = "dd-MM-yyyy";
    FrameLayout frameLayout;
    /**
     * Set from the "activityid" extra; when non-empty, the screen edits an existing assignment
     * whose Activity_Id is the second "~"-separated part.
     */
    String activityId="";
    /**
     * Target file for the camera app, set in takePhoto and read when the camera result arrives.
     */
    File capturedFile;
    /**
     * Paths of the files to upload, in pick order; shared by copyUriToFile, the camera result, the
     * thumbnail adapter and HomeworkUploadTask.
     */
    ArrayList selectedFiles=new ArrayList<String>();

    //Attachment actions started from the attach menu
    void takePhoto() {
        // Set before the camera starts so the camera result builds thumbnails, and saved in
        // onSaveInstanceState in case this screen is recreated meanwhile.
        attachmentType = "Image";
        try {
            File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // createTempFile adds a unique part after the prefix, so repeated photos do not
            // overwrite each other; the app-specific pictures folder needs no storage permission.
            capturedFile = File.createTempFile((className + section + subject + System.currentTimeMillis()).replaceAll("[^a-zA-Z0-9]", ""), ".jpg", picturesDir);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this content URI. The authority must match the
            // FileProvider declared for the app, or getUriForFile throws and no camera starts.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.branelix.staff.stjohns.provider", capturedFile));
            startActivityForResult(intent, cameraRequestCode);
        }catch (Exception e){

        }
    }

    void attachPhoto() {
        attachmentType = "Image";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Multiple selection lets the picker return several images in ClipData, which
        // onActivityResult copies one by one.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select File"), imageRequestCode);
    }

    void attachPdf() {
        attachmentType = "Pdf";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        // OPENABLE limits the choice to documents that openInputStream can read, which
        // copyUriToFile needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, pdfRequestCode);
    }

    void attachAudio() {
        attachmentType = "Audio";
        // Only the audio collection URI is set, with no MIME type and no multiple-selection flag,
        // so the pick normally arrives through getData.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), "Select Audio"), audioRequestCode);
    }

    void attachVideo() {
        attachmentType = "Video";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Select Video"), videoRequestCode);
    }

    void recordVideo() {
        attachmentType = "Video";
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality value of 1 asks the camera app for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Without an app that can record video, nothing starts; otherwise the result arrives with
        // videoRequestCode and the recording is copied like a picked video.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, videoRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave selectedFiles and the thumbnails as they were.
        if (resultCode == Activity.RESULT_OK) {

            //For Selected Audio
            if (requestCode == audioRequestCode) {
                // Each picker result replaces earlier attachments: the list is cleared, and
                // copyUriToFile then names files by list size, numbering them 0, 1, 2 in pick
                // order.
                selectedFiles.clear();
                // Multiple picks come back in ClipData; a single pick comes back only in getData.
                if(data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    for(int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri audioUri = item.getUri();
                        // Files go to Campus folders under the root of shared external storage,
                        // outside the app's own folder; mkdirs also creates a missing Campus
                        // parent.
                        File audioFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Audio");
                        if(!audioFolder.exists())
                            audioFolder.mkdirs();
                        //File name from the class details without special characters
                        String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                         // With className "8", section "A" and subject "Maths & Sci" the name is
                         // "8AMathsSci", so the first file becomes Campus/Audio/8AMathsSci0.mp3. The
                         // extension is fixed whatever format was picked.
                         copyUriToFile(audioFolder,newFileName,".mp3",audioUri);
                    }
                } else {
                    Uri audioUri = data.getData();
                    //Create File Destination For Audio
                    File audioFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Audio");
                    if(!audioFolder.exists())
                        audioFolder.mkdirs();
                    //File name from the class details without special characters
                    String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(audioFolder,newFileName,".mp3",audioUri);
                }
            }

            //For Selected Pdf
            if (requestCode == pdfRequestCode) {
                // Because names restart at 0 after the clear, a new pick overwrites the files of
                // an earlier pick for the same class, section and subject.
                selectedFiles.clear();
                if(data.getClipData() != null) {

                    ClipData clipData = data.getClipData();
                    for(int i = 0; i < clipData.getItemCount(); i++) {

                        ClipData.Item item = clipData.getItemAt(i);
                        Uri pdfUri = item.getUri();
                        //Create File Destination For PDF
                        File pdfFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Pdf");
                        if(!pdfFolder.exists())
                            pdfFolder.mkdirs();
                        //File name from the class details without special characters
                        String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                        copyUriToFile(pdfFolder,newFileName,".pdf",pdfUri);
                    }
                } else {
                    Uri pdfUri = data.getData();
                    //Create File Destination For PDF
                    File pdfFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Pdf");
                    if(!pdfFolder.exists())
                        pdfFolder.mkdirs();
                    //File name from the class details without special characters
                    String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(pdfFolder,newFileName,".pdf",pdfUri);
                }
            }

            //For Selected Image
            if (requestCode == imageRequestCode) {
                // For images, copyUriToFile also rebuilds the thumbnail strip, since
                // attachmentType is "Image" here.
                selectedFiles.clear();
                if(data.getClipData() != null){

                    ClipData clipData = data.getClipData();
                    for(int i = 0; i < clipData.getItemCount(); i++){

                        ClipData.Item item = clipData.getItemAt(i);
                        Uri imageUri = item.getUri();
                        //Create File Destination For Image
                        File imageFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Image");
                        if(!imageFolder.exists())
                            imageFolder.mkdirs();
                        //File name from the class details without special characters
                        String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                        // The copy gets ".jpg" whatever image format was picked.
                        copyUriToFile(imageFolder,newFileName,".jpg",imageUri);
                    }
                }else {
                    Uri imageUri = data.getData();
                    //Create File Destination For Image
                    File imageFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Image");
                    if(!imageFolder.exists())
                        imageFolder.mkdirs();
                    //File name from the class details without special characters
                    String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(imageFolder,newFileName,".jpg",imageUri);
                }
            }

            //For Selected Video
            if(requestCode == videoRequestCode){
                selectedFiles.clear();
                if(data.getClipData() != null){

                    ClipData clipData = data.getClipData();
                    for(int i = 0; i < clipData.getItemCount(); i++){

                        ClipData.Item item = clipData.getItemAt(i);
                        Uri videoUri = item.getUri();
                        //Create File Destination For Video
                        File videoFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Video");
                        if(!videoFolder.exists())
                            videoFolder.mkdirs();
                        //File name from the class details without special characters
                        String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                        // A recorded or picked video gets ".mp4" whatever its real container is.
                        copyUriToFile(videoFolder,newFileName,".mp4",videoUri);
                    }
                }else {
                    Uri videoUri = data.getData();
                    //Create File Destination For Video
                    File videoFolder = new File(Environment.getExternalStorageDirectory() + "/Campus/Video");
                    if(!videoFolder.exists())
                        videoFolder.mkdirs();
                    //File name from the class details without special characters
                    String newFileName=((className+section)+subject).replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(videoFolder,newFileName,".mp4",videoUri);
                }
            }

            //For Photo Capture
            if(requestCode == cameraRequestCode){
                // capturedFile was set in takePhoto before the camera started (and kept if this
                // screen was recreated meanwhile); this result only adds its path.
                selectedFiles.add(capturedFile.toString());
                // The same thumbnail rebuild as in copyUriToFile, for a path that was added
                // without copying.
                try {
                    //Setting Picture Thumbnail
                    if(attachmentType.equals("Image")) {
                        frameLayout.setVisibility(View.VISIBLE);
                        thumbnailsLayout.removeAllViews();
                        thumbnailAdapter= new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, pager);
                        pager.setAdapter(thumbnailAdapter);
                        // Keeping as many offscreen pages as there are files holds every thumbnail
                        // page in memory.
                        pager.setOffscreenPageLimit(selectedFiles.size());
                        thumbnailAdapter.notifyDataSetChanged();
                    }

                }catch(Exception e){

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_class_activity_assessment_create);

        //Database Connection
        try {
            // If opening fails, database stays null and the later queries
            // fail inside their own try blocks.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }catch (Exception e){

        }

        //Check All Permissions

            int getInternetPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
            int getCameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            int getWakeLockPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);
            int getReceiveBootCompletedPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
            int getWriteSettings = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
            int getReadStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int getWriteStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The seven checks are combined below; if any one is not granted, all seven are
            // requested with code 7, which onRequestPermissionsResult checks for.
            boolean checkAllPermission = false;

            if (getInternetPermission == PackageManager.PERMISSION_GRANTED && getWakeLockPermission == PackageManager.PERMISSION_GRANTED && getReceiveBootCompletedPermission == PackageManager.PERMISSION_GRANTED && getWriteSettings == PackageManager.PERMISSION_GRANTED && getReadStoragePermission == PackageManager.PERMISSION_GRANTED && getWriteStoragePermission == PackageManager.PERMISSION_GRANTED && getCameraPermission == PackageManager.PERMISSION_GRANTED) {
                checkAllPermission = true;
            }

            if (!checkAllPermission) {
                // Results come back in this array's order: internet, camera, wake lock, boot
                // completed, write settings, read storage, write storage.
                ActivityCompat.requestPermissions(ClassHomeworkAssignmentActivity.this, new String[]{Manifest.permission.INTERNET,Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        7);
            }


        //Get Staff Details
        try {
            // Only the first row's StaffId is used; with no row or no database, staffId stays
            // empty.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){

        }

        //Creating The Pager
        pager = (ViewPager) findViewById(R.id.pager);

        // instantiate the linear layout containing the thumbnails in the layout file
        thumbnailsLayout = (LinearLayout) findViewById(R.id.thumbnails);
        frameLayout=(FrameLayout)findViewById(R.id.frmLayout);
        // Hidden until image attachments give it thumbnails to show.
        frameLayout.setVisibility(View.GONE);

        toolbar= (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Assignment");
        toolbar.setTitleTextColor(Color.WHITE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the navigation icon white; Drawable.setTint exists only from API 21.
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new AssignmentBackClickListener(ClassHomeworkAssignmentActivity.this));

        //Set Class Details
        classNameView=(TextView)findViewById(R.id.className);
        try {
            //Get Extras
            Bundle extras = getIntent().getExtras();
            // Extras take priority. If they are absent, or classValue comes back null or empty,
            // the ClassDetails preference supplies the value, defaulting to an empty string.
            if (extras != null) {
                classValue = extras.getString("classValue");
                activityId=extras.getString("activityid");
            } else {
                SharedPreferences sharedPref = getSharedPreferences("ClassDetails", Context.MODE_PRIVATE);
                classValue = sharedPref.getString("ClassDetails", "");
            }
            if (classValue == null || classValue.equals("")) {
                SharedPreferences sharedPref = getSharedPreferences("ClassDetails", Context.MODE_PRIVATE);
                classValue = sharedPref.getString("ClassDetails", "");
            }

            // With classValue "3~12~Maths~A~8~5", sectionId is 3, subjectId 12, the label reads
            // "8|A|Maths" and classId is 5. A failure at any step, such as too few parts or a
            // non-number, leaves that step and every later one at its default.
            String data[] = classValue.split("~");
            sectionId = Integer.parseInt(data[0]);
            subjectId = Integer.parseInt(data[1]);

            //Set Class Name
            classNameView.setText(data[4] + "|" + data[3] + "|" + data[2]);
            className = data[4];
            section = data[3];
            subject = data[2];
            classId = Integer.parseInt(data[5]);
        }catch(Exception e){

        }

        //Due Date
        dueDateField=(EditText)findViewById(R.id.txtDueDate);
        topicField=(EditText)findViewById(R.id.txtTopic);
        titleField=(EditText)findViewById(R.id.txtTitle);
        descriptionField=(EditText)findViewById(R.id.txtDescription);
        pointsField=(EditText)findViewById(R.id.txtPoints);
        timeFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);
        // Shows the current day until a stored due date or the date picker replaces it.
        dueDateField.setText(timeFormat.format(dueCalendar.getTime()));

        AssignmentDueDateSetListener assignmentDueDateSetListener=new AssignmentDueDateSetListener(ClassHomeworkAssignmentActivity.this);
        // The click listener receives both this activity and the set listener, which also gets
        // this activity.
        dueDateField.setOnClickListener(new AssignmentDatePickerClickListener(ClassHomeworkAssignmentActivity.this,assignmentDueDateSetListener));

        //Fill Fields For Activity
        if(activityId!=null&&activityId!="") {
            try {
                // Only part 1 of activityId is used as the Activity_Id; a value without "~" throws
                // here and leaves the form as first set up.
                String activityIdData[]=activityId.split("~");
                Cursor cursor = database.rawQuery("SELECT Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_TotalPoints,DownloadUrl,MsgType FROM ClassActivityMaster" +
                        " where Activity_Id=?", new String[]{activityIdData[1]});
                if (cursor.moveToFirst()) {
                    topicField.setText(cursor.getString(0));
                    titleField.setText(cursor.getString(1));
                    descriptionField.setText(cursor.getString(2));
                    dueDateField.setText(cursor.getString(3));
                    pointsField.setText(cursor.getString(4));
                    // Column 6 is MsgType; restoring it keeps the stored attachment type if the
                    // teacher sends without attaching again.
                    attachmentType=cursor.getString(6);
                }
                cursor.close();
            }catch (Exception e){

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar view of the tapped item serves as the popup's anchor.
        View v = findViewById(item.getItemId());

        if (id == R.id.actionAttach) {
            // Create the PopupMenu
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            // Item ids 0 to 5 and 7 are what the menu listener receives on a click, not positions;
            // no item has id 6.
            popup.getMenu().add(0, 0, 0, "Take Photo");
            popup.getMenu().add(0, 1, 0, "Attach Photo");
            popup.getMenu().add(0, 2, 0, "Attach Pdf");
            popup.getMenu().add(0, 3, 0, "Attach Audio");
            popup.getMenu().add(0, 4, 0, "Attach Video");
            popup.getMenu().add(0, 5, 0, "Attach Youtube Link");
            popup.getMenu().add(0, 7, 0, "Record Video");
            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new AssignmentAttachmentMenuListener(ClassHomeworkAssignmentActivity.this,v));
            popup.show();
        }

        if (id == R.id.actionSend) {
            //Save Activity In Database
            try {
                //For Updating Existing Activity
                if(activityId!=null&&activityId!="") {
                    String activityIdData[]=activityId.split("~");
                    // The update clears DownloadUrl and leaves Activity_Type and the creation
                    // times as stored.
                    database.execSQL("update ClassActivityMaster set Activity_Topic=?,Activity_Title=?,Activity_Description=?,Activity_DueDate=?,Activity_TotalPoints=?" +
                            ",MsgType=?,DownloadUrl=''" +
                            " where Activity_Id=?",
                            new Object[]{topicField.getText().toString(), titleField.getText().toString(), descriptionField.getText().toString(), dueDateField.getText().toString(), pointsField.getText().toString(),
                            attachmentType, activityIdData[1]});
                    //Sending Activity
                    HomeworkUploadTask uploadTask=new HomeworkUploadTask(ClassHomeworkAssignmentActivity.this,classValue,selectedFiles);
                    // Arguments in order: an empty first value, staff id, class, section and
                    // subject ids, activity id, topic, title, description, the fixed "Assessment",
                    // attachment type, due date and points.
                    uploadTask.execute("",staffId,String.valueOf(classId),String.valueOf(sectionId),String.valueOf(subjectId), activityIdData[1],topicField.getText().toString(),titleField.getText().toString(),descriptionField.getText().toString(),"Assessment",
                            attachmentType,dueDateField.getText().toString(),pointsField.getText().toString());
                }
                else {
                    //For Inserting New Activity
                    activityCalendar = Calendar.getInstance();
                    // This also replaces the field's day-only format with a 12-hour format with
                    // seconds and AM/PM, which fills Activity_CreatedTime.
                    timeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    Date activityDate = activityCalendar.getTime();
                    String activityDateFormat = new SimpleDateFormat("ddMMyyyyhhmmss").format(activityDate);
                    // The id is class, section and subject followed by 14 digits for day, month,
                    // year, 12-hour hour, minute and second, with all non-alphanumerics removed;
                    // for "8", "A", "Maths" it starts with "8AMaths".
                    String activityID = (className + section + subject + activityDateFormat).replaceAll("[^a-zA-Z0-9]", "");
                    //Inserting Submitted Activity Values Into Database
                    database.execSQL("insert into ClassActivityMaster (Activity_Id,Class_Id,Class_Name,Section_Id,Section,Subject_Id,Subject_Name,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_TotalPoints,Activity_Type,MsgType," +
                            "DownloadUrl,Activity_CreatedTime,Activity_CreatedDate,PostCount) values(" +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "?," +
                            "'Assignment'," +
                            "?," +
                            "'', " +
                            "?," +
                            "?," +
                            "'0'" +
                            ")",
                            new Object[]{activityID, classId, className, sectionId, section, subjectId, subject,
                            topicField.getText().toString(), titleField.getText().toString(), descriptionField.getText().toString(),
                            dueDateField.getText().toString(), pointsField.getText().toString(), attachmentType,
                            timeFormat.format(activityCalendar.getTime()),
                            new SimpleDateFormat("dd-MM-yyyy").format(activityCalendar.getTime())});

                    //Sending Activity
                    HomeworkUploadTask uploadTask=new HomeworkUploadTask(ClassHomeworkAssignmentActivity.this,classValue,selectedFiles);
                    uploadTask.execute("",staffId,String.valueOf(classId),String.valueOf(sectionId),String.valueOf(subjectId), activityID,topicField.getText().toString(),titleField.getText().toString(),descriptionField.getText().toString(),"Assessment",
                            attachmentType,dueDateField.getText().toString(),pointsField.getText().toString());
                }
            }catch (Exception e){
                // Any failure in either branch, including a missing database or a bad activityId,
                // is shown as the exception message; if the database write throws, no upload
                // starts.
                Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }

        if (id == R.id.actionRefresh) {
            // Refresh restarts this screen with only classValue, so an edited assignment reopens
            // in create mode and attachments are dropped; zero transitions make the swap
            // invisible.
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(getApplicationContext(), ClassHomeworkAssignmentActivity.class);
            intent.putExtra("classValue",classValue);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.classroommenu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    //Copy Attached Files In Particular Folder
    private void copyUriToFile(File destination,String selectedFileName,String extension,Uri uri){
        // FileOutputStream truncates an existing file of the same name. If the uri cannot be read,
        // the file cannot be written or the copy fails, nothing is listed.
        File destinationFile = new File(destination, selectedFileName+selectedFiles.size()+extension);
        // The destination name is the cleaned prefix plus the current list size plus the
        // extension; "8AMaths" with two files already listed becomes 8AMaths2.jpg.
        InputStream is=null;
        FileOutputStream os=null;
        // Each stage closes the streams it has already opened before returning early.
        try {
            is = getContentResolver().openInputStream(uri);
        }catch(FileNotFoundException e){
            e.printStackTrace();
            return;
        }
        try {
            os = new FileOutputStream(destinationFile);
        }catch(FileNotFoundException e){
            e.printStackTrace();
            IOUtils.closeQuietly(is);
            return;
        }
        try {
            IOUtils.copyStream(is,os);
        }catch (IOException e){
            e.printStackTrace();
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            return;
        }

        try {
            // Output is closed before the path is listed; close failures are only logged and do
            // not stop the listing.
            os.close();
        }catch (IOException e){
            e.printStackTrace();
        }

        try {
            is.close();
        }catch (IOException e){
            e.printStackTrace();
        }

        // The path is added after a successful copy, and the thumbnails are rebuilt from the whole
        // list.
        selectedFiles.add(destinationFile.toString());
        try {
            //Setting Picture Thumbnail
            if(attachmentType.equals("Image")) {
                // The adapter is rebuilt from the whole list, so earlier thumbnails reappear with
                // the new one.
                frameLayout.setVisibility(View.VISIBLE);
                thumbnailsLayout.removeAllViews();
                thumbnailAdapter= new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, pager);
                pager.setAdapter(thumbnailAdapter);
                pager.setOffscreenPageLimit(selectedFiles.size());
                thumbnailAdapter.notifyDataSetChanged();
            }

        }catch(Exception e){

        }
        // Reports the list size after this file was added.
        Toast.makeText(getApplicationContext(),"You have selected "+selectedFiles.size()+" file(s)",Toast.LENGTH_LONG).show();
    }

    // The camera app may outlive this screen: keep the file it writes into and the type chosen
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the camera target survives recreation; selectedFiles is not
        // saved, so after recreation the list holds only what later results add.
        outState.putSerializable("capturedFile", capturedFile);
        outState.putString("attachmentType", attachmentType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, replacing the default "Message" with the saved type.
        capturedFile = (File) savedInstanceState.getSerializable("capturedFile");
        attachmentType = savedInstanceState.getString("attachmentType");
    }

    /*Override Back Press*/
    @Override
    public void onBackPressed() {
        // Finishes this screen, then slides it out to the right.
        super.onBackPressed();
         /*Animation*/
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    //KeyboardShortcut
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home finishes this screen and opens ShowClassworkActivity with the same
        // classValue, dropping unsaved form text and attachments; super.onKeyDown still runs
        // afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
            intent.putExtra("classValue",classValue);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The indices follow the array requested in onCreate: 1 is camera, and 5 and 6 are
        // storage.
        if (requestCode == 7) {
            if (grantResults.length > 0) {
                int getInternetPermission = grantResults[0];
                int  getCameraPermission =grantResults[1];
                int getWakeLockPermission = grantResults[2];
                int getReceiveBootCompletedPermission = grantResults[3];
                int getWriteSettings = grantResults[4];
                int getReadStoragePermission = grantResults[5];
                int getWriteStoragePermission = grantResults[6];
            }
        }
    }
}
