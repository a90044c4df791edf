/*
 * Lets a staff member write or edit a "Question" activity for one class, section and subject,
 * attach files or a photo, and send it. onCreate opens the local HIFISTAFF SQLite database, reads
 * the staff id, and parses the tilde-separated classValue from the intent or the ClassDetails
 * preference. When an activityid extra is given, onCreate also fills the form from
 * ClassActivityMaster. The attach menu sets mediaType and launches a picker or the camera under a
 * request code; onActivityResult copies each returned uri into a local folder through
 * copyUriToFile, which appends paths to selectedFiles and refreshes the image preview. The send
 * action inserts or updates the ClassActivityMaster row and then passes the form values and
 * selectedFiles to HomeworkUploadTask.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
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
import java.util.Locale;

/**
 * Screen state is spread across fields: the launch step of the attach menu writes mediaType and
 * capturedImageFile, and onActivityResult and the send action read them later.
 */
public class ClassHomeworkQuestionActivity extends AppCompatActivity {
    /**
     * Set on each send of a new question; this one instant supplies the new activity id suffix and
     * both created time and created date columns.
     */
    Calendar createdCalendar;
    private Toolbar toolbar;

    // this will be used to display the classvalue
    String classValue="";
    /**
     * The three names are filled from classValue in onCreate and are concatenated into activity
     * ids and attachment file names; staffId stays null when Registration_Details has no row.
     */
    String className,sectionName,subjectName, staffId;
    /**
     * Parsed from classValue parts 0, 1 and 5; they remain 0 if parsing fails before reaching
     * them.
     */
    int sectionId = 0,subjectId = 0,classId = 0;

    // reading the current date

    Calendar calendar = Calendar.getInstance();
    /**
     * Used only to give the due date field its initial value, today's date.
     */
    String dateFormatPattern = "dd-MM-yyyy";
    /**
     * Reused: onCreate builds it from dateFormatPattern, and the new-question send replaces it
     * with a "dd-MM-yyyy hh:mm:ss a" format for the created time column.
     */
    SimpleDateFormat timestampFormat;

    // below widgets will be used to display the homework details
    EditText dueDateInput,topicInput, questionInput;
    EditText instructionInput,pointsInput;

    // media type related variables
    int audioRequestCode=1,pdfRequestCode=2,videoRequestCode=3,cameraRequestCode=6,imageRequestCode=7;
    /**
     * Starts as "Message", is set by each attach choice and overwritten from MsgType when editing;
     * it is stored in MsgType, sent to the upload task, and only "Image" turns on the thumbnail
     * preview.
     */
    String mediaType="Message";
    /**
     * Set by createImageFile before the camera starts; the camera result reads it instead of the
     * result intent.
     */
    File capturedImageFile;

    /**
     * Absolute paths of the local copies handed to HomeworkUploadTask; its current size also
     * numbers the next copy's file name.
     */
    ArrayList<String> selectedFiles = new ArrayList<String>();

    TextView classNameView;
    FrameLayout frameLayout;
    /**
     * Thumbnail strip inside frameLayout, which stays hidden until an image is added.
     */
    LinearLayout thumbnailsLayout;

    ViewPager pager;
    /**
     * Rebuilt from the whole selectedFiles list on every image addition rather than updated in
     * place.
     */
    GalleryPagerAdapter  thumbnailAdapter;
    /**
     * If opening fails this stays null, and every later query throws into its catch block, so that
     * step is skipped.
     */
    SQLiteDatabase database;

    //below variables will be used to hold the activity details
    String activityId;

    // The camera app may outlive this screen: keep the file it writes into and the type chosen
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the path can be stored directly in the bundle.
        outState.putSerializable("capturedImageFile", capturedImageFile);
        outState.putString("mediaType", mediaType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before a pending result is delivered, so the camera branch
        // of onActivityResult finds the file again; the restored mediaType also replaces the one
        // onCreate read from the database.
        capturedImageFile = (File) savedInstanceState.getSerializable("capturedImageFile");
        mediaType = savedInstanceState.getString("mediaType");
    }

    @Override
    //back button press operation
    public void onBackPressed()
    {
        super.onBackPressed();
        // Plays the slide-right transition for the default back path.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }
    @Override
    // inflate the menu items
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.classroommenu, menu);
        return true;
    }
    @Override
    // to handle the on click on the options menu
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar view of the tapped item, used only as the popup's anchor.
        View menuItemView = findViewById(item.getItemId());

        // to handle the homework option menu
        if (id==R.id.actionAttach)
        {
            // Item ids 0 to 5 and 7 select the actions handled below; id 6 is not added.
            PopupMenu popup_menu = new PopupMenu(menuItemView.getContext(), menuItemView);
            popup_menu.getMenu().add(0,0,0,"Take Photo");
            popup_menu.getMenu().add(0, 1, 0, "Attach Photo");
            popup_menu.getMenu().add(0, 2, 0, "Attach Pdf");
            popup_menu.getMenu().add(0, 3, 0, "Attach Audio");
            popup_menu.getMenu().add(0,4,0,"Attach Video");
            popup_menu.getMenu().add(0,5,0,"Attach Youtube Link");

            popup_menu.getMenu().add(0,7,0,"Record Video");

            popup_menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each branch sets mediaType before launching, so the result handler and a
                    // later send see the chosen type.
                    if (item.getItemId() == 3) {
                        mediaType = "Audio";
                        Intent AudioIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(AudioIntent, "Select Audio"), audioRequestCode);
                    }
                    // following else if blocks is to choose a pdf from the android attachments
                    else if (item.getItemId() == 2) {
                        mediaType = "Pdf";
                        Intent PdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        PdfIntent.setType("application/pdf");
                        // CATEGORY_OPENABLE limits results to uris that can be opened as a stream,
                        // which copyUriToFile relies on.
                        PdfIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(PdfIntent, pdfRequestCode);
                    }
                    // following else if blocks is to choose a video from the android attachments
                    else if (item.getItemId() == 4) {
                        mediaType = "Video";
                        Intent VideoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        VideoIntent.setType("video/*");

                        startActivityForResult(Intent.createChooser(VideoIntent, "Select Video"), videoRequestCode);

                    }
                    // the Youtube link goes through the link dialog
                    else if (item.getItemId() == 5) {
                        // The YouTube link choice is passed, with the same menu item, to
                        // QuestionAttachmentMenuListener; this branch leaves mediaType as it was.
                        new QuestionAttachmentMenuListener(ClassHomeworkQuestionActivity.this).onMenuItemClick(item);
                    }
                    // following else if block is to record a video
                    else if (item.getItemId() == 7) {
                        mediaType = "Video";
                        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // Quality 1 asks the recorder for high quality; the intent is only
                        // launched if some app can handle it, otherwise the choice does nothing.
                        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(takeVideoIntent, videoRequestCode);
                        }
                    }
                    // following else if block is to choose an image from the attachments
                    else if (item.getItemId() == 1) {
                        mediaType = "Image";
                        Intent AttachIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        AttachIntent.setType("image/*");
                        // With multiple selection the picker may return several images in
                        // ClipData, which the loop in onActivityResult handles.
                        AttachIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        startActivityForResult(Intent.createChooser(AttachIntent, "Select File"), imageRequestCode);
                    }
                    // following else if block is to take a photo
                    else if (item.getItemId() == 0) {
                        mediaType = "Image";
                        try {
                            // Create the File where the photo should go
                            File photoFile = createImageFile();
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The authority string has to match a FileProvider declared for the
                            // app, or getUriForFile throws and the camera is not started.
                            Uri photoURI = FileProvider.getUriForFile(ClassHomeworkQuestionActivity.this,
                                    "com.branelix.staff.stjohns.provider",
                                    photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, cameraRequestCode);
                        }
                        catch(Exception e)
                        {

                        }
                    }
                    return false;
                }
            });
            popup_menu.show();

        }
        // Saves locally first, then starts the upload; both branches pass the upload task the same
        // argument order: an empty first value, staff id, class, section and subject ids, activity
        // id, topic, question, instructions, "Question", mediaType, due date and points.
        if (id == R.id.actionSend) {
            try {
                // if activityid is empty then it indicates homework creation
                // for a selected subject otherwise editing an existing homework details
                if (activityId!=null && activityId!="") {
                    // For example "x~ABC123" gives activityIdList[1] "ABC123"; a value without "~"
                    // throws here, the catch below swallows it and nothing is saved or sent.
                    String[] activityIdList=activityId.split("~");
                    // Parameters bind in order to the placeholders; DownloadUrl is reset to an
                    // empty string on every save.
                    database.execSQL("update ClassActivityMaster set Activity_Topic=?,Activity_Title=?," +
                            "Activity_Description=?,Activity_DueDate=?," +
                            "Activity_TotalPoints=?,MsgType=?,DownloadUrl='' where Activity_Id=?",
                            new Object[]{topicInput.getText().toString(), questionInput.getText().toString(),
                                    instructionInput.getText().toString(), dueDateInput.getText().toString(),
                                    pointsInput.getText().toString(), String.valueOf(mediaType), activityIdList[1]});

                    // The upload task also receives classValue and the list of local attachment
                    // paths.
                    HomeworkUploadTask homeworkUploadTask = new HomeworkUploadTask(ClassHomeworkQuestionActivity.this, classValue, selectedFiles);
                    homeworkUploadTask.execute("", staffId, String.valueOf(classId), String.valueOf(sectionId), String.valueOf(subjectId), activityIdList[1],
                            topicInput.getText().toString(), questionInput.getText().toString(), instructionInput.getText().toString(), "Question", mediaType, dueDateInput.getText().toString(), pointsInput.getText().toString());
                } else {
                    createdCalendar = Calendar.getInstance();
                    timestampFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    // The id is class name, section name and subject name followed by a 14-digit
                    // ddMMyyyyhhmmss stamp, e.g. class "10", section "B", subject "Maths" give
                    // "10BMaths" plus the digits; hh is the 12-hour clock and carries no AM/PM
                    // marker.
                    String activityId = className + "" + sectionName + "" + subjectName + "" + new SimpleDateFormat("ddMMyyyyhhmmss").format(createdCalendar.getTime());
                    // Strips anything that is not a letter or digit, so a class name "10 A"
                    // contributes "10A".
                    activityId = activityId.replaceAll("[^a-zA-Z0-9]", "");
                    // Activity_Type is fixed to 'Question', DownloadUrl to '' and PostCount to
                    // '0'; the created time uses the 12-hour AM/PM format and the created date
                    // uses dd-MM-yyyy, both from the same instant.
                    database.execSQL("insert into ClassActivityMaster (Activity_Id,Class_Id,Class_Name,Section_Id,Section,Subject_Id,Subject_Name,Activity_Topic,Activity_Title," +
                            "Activity_Description,Activity_DueDate,Activity_TotalPoints,Activity_Type,MsgType,DownloadUrl,Activity_CreatedTime,Activity_CreatedDate,PostCount) " +
                            "values(?,?,?,?,?,?,?," +
                            "?,?,?,?," +
                            "?,'Question',?,'',?," +
                            "?,'0')",
                            new Object[]{activityId, classId, String.valueOf(className), sectionId, String.valueOf(sectionName), subjectId, String.valueOf(subjectName),
                                    topicInput.getText().toString(), questionInput.getText().toString(), instructionInput.getText().toString(), dueDateInput.getText().toString(),
                                    pointsInput.getText().toString(), String.valueOf(mediaType), timestampFormat.format(createdCalendar.getTime()),
                                    new SimpleDateFormat("dd-MM-yyyy").format(createdCalendar.getTime())});

                    HomeworkUploadTask homeworkUploadTask = new HomeworkUploadTask(ClassHomeworkQuestionActivity.this, classValue, selectedFiles);
                    homeworkUploadTask.execute("", staffId, String.valueOf(classId), String.valueOf(sectionId), String.valueOf(subjectId), activityId,
                            topicInput.getText().toString(), questionInput.getText().toString(), instructionInput.getText().toString(), "Question", mediaType, dueDateInput.getText().toString(), pointsInput.getText().toString());
                }
            }catch(Exception e)
            {
            }
        }
        // Restarts this screen with only classValue, so any activityid and attachments are dropped
        // and the form opens as a new question.
        if (id==R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(getApplicationContext(), ClassHomeworkQuestionActivity.class);
            intent.putExtra("classValue", classValue);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // Every item, handled or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home leaves for ShowClassworkActivity with the same classValue, without
        // animation, before the superclass sees the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
            intent.putExtra("classValue", classValue);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_homework_question);
        try {
            database = this.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception e) {

        }

        // Must match case 7 in onRequestPermissionsResult.
        final int REQUEST_CODE_PERMISSIONS=7;
        final int internetPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.INTERNET);

        final int cameraPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);


        final int wakeLockPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);

        final int bootCompletedPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);



        final int writeSettingsPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);


        final int readStoragePermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        final int writeStoragePermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // When all seven are granted nothing happens; otherwise all are requested at once, and the
        // screen continues either way because the result handler takes no action.
        if ((internetPermission== PackageManager.PERMISSION_GRANTED) &&
                (wakeLockPermission == PackageManager.PERMISSION_GRANTED) &&( bootCompletedPermission == PackageManager.PERMISSION_GRANTED) &&
                (writeSettingsPermission == PackageManager.PERMISSION_GRANTED) && (readStoragePermission == PackageManager.PERMISSION_GRANTED) &&
                (writeStoragePermission == PackageManager.PERMISSION_GRANTED) && (cameraPermission == PackageManager.PERMISSION_GRANTED))

        {

        }
        else {
            // Permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSIONS);
        }

        // retrieving the registered staff id from database
        try {
            // Only the first row's StaffId is used.
            Cursor cursor = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        // to display the attached thumbnail images
        pager = (ViewPager) findViewById(R.id.pager);
        thumbnailsLayout = (LinearLayout) findViewById(R.id.thumbnails);
        frameLayout=(FrameLayout) findViewById(R.id.frmLayout);
        // Hidden until copyUriToFile or the camera result adds an image.
        frameLayout.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Question");
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawable.setTint needs API 21, hence the version check.
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        // The toolbar's navigation icon leaves the screen exactly as the Back key does.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                        overridePendingTransition(0, 0);
                        Intent intent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
                        intent.putExtra("classValue", classValue);
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                    }
                });
        classNameView=(TextView) findViewById(R.id.className);

        // displaying the selected class and subject
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing "classValue" key yields null, which the check below replaces with the
                // stored preference.
                classValue = extras.getString("classValue");
                activityId= extras.getString("activityid");
            }
            else
            {
                classValue = getSharedPreferences("ClassDetails",MODE_PRIVATE).getString("ClassDetails","");
            }

            // Without a classValue from the intent, the ClassDetails preference is used.
            if (classValue == null || classValue.equals(""))
            {
                classValue = getSharedPreferences("ClassDetails",MODE_PRIVATE).getString("ClassDetails","");
            }
            // parsing the classvalue
            String[] parts=classValue.split("~");
            // Expected layout is sectionId~subjectId~subject~section~class~classId, e.g.
            // "4~12~Maths~B~10~3" shows "10|B|Maths" and sets classId 3; a parse failure stops
            // here, leaving later fields unset.
            sectionId=Integer.parseInt(parts[0]);
            subjectId=Integer.parseInt(parts[1]);
            classNameView.setText(parts[4] +"|"+parts[3]+"|"+parts[2]);
            className=parts[4];
            sectionName=parts[3];
            subjectName=parts[2];
            classId=Integer.parseInt(parts[5]);

        } catch (Exception e) {

        }

        // getting current date time in label
        dueDateInput = (EditText) findViewById(R.id.txtDueDate);

        topicInput = (EditText) findViewById(R.id.txtTopic);
        questionInput = (EditText) findViewById(R.id.txtQuestion);
        instructionInput=(EditText) findViewById(R.id.txtInstruction);
        pointsInput=(EditText) findViewById(R.id.txtPoints);

        timestampFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);
        // Locale.US keeps the digits ASCII whatever the device language.
        dueDateInput.setText(timestampFormat.format(calendar.getTime()));

        // Tapping the due date field goes through QuestionDatePickerClickListener, which is given
        // this set listener.
        final QuestionDueDateSetListener dueDateSetListener = new QuestionDueDateSetListener(ClassHomeworkQuestionActivity.this);
        dueDateInput.setOnClickListener(new QuestionDatePickerClickListener(ClassHomeworkQuestionActivity.this,dueDateSetListener));

        // this if block  to display the existing activity details
        if (activityId!=null && activityId!="")
        {
            try {
                String[] parts=activityId.split("~");
                Cursor cursor = database.rawQuery("SELECT Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate," +
                        "Activity_TotalPoints,DownloadUrl,MsgType FROM ClassActivityMaster where Activity_Id=?",new String[]{parts[1]});
                if (cursor.moveToFirst()) {
                    topicInput.setText(cursor.getString(0));
                    questionInput.setText(cursor.getString(1));
                    instructionInput.setText(cursor.getString(2));
                    dueDateInput.setText(cursor.getString(3));
                    pointsInput.setText(cursor.getString(4));
                    // Keeping the stored type means a resave without a new attachment sends the
                    // same MsgType.
                    mediaType=cursor.getString(6);
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 7, the one used in onCreate, is handled.
        switch (requestCode) {
            case 7: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[4] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[5] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[6] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }
    }

    /**
     * Results are dispatched on the request codes set by the attach menu; each picker branch
     * copies every returned uri through copyUriToFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or a cancelled camera are ignored, leaving selectedFiles as it was.
        if(resultCode== Activity.RESULT_OK) {
            if(requestCode==audioRequestCode) {
                // Each picker result replaces the earlier list, so only the latest pick is
                // uploaded; the camera branch instead appends.
                selectedFiles.clear();
                File attachmentFolder = null;
                // Several selections arrive as ClipData, a single one through getData.
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();

                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri uri = item.getUri();

                        // copying the audio file into the local folder
                        attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Audio");
                        if (!attachmentFolder.exists()) {
                            attachmentFolder.mkdirs();
                        }
                        // The copy is named from class, section and subject; copyUriToFile adds the
                        // item's place in selectedFiles, so each picked item keeps its own file.
                        String audioName = className+ sectionName + subjectName;
                        audioName = audioName.replaceAll("[^a-zA-Z0-9]", "");
                        // The extension is always .mp3, whatever format the picked file has.
                        copyUriToFile(attachmentFolder, audioName, ".mp3", uri);


                    }
                } else {
                    Uri uri = data.getData();

                    // copying the audio file into the local folder
                    attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Audio");
                    if (!attachmentFolder.exists()) {
                        attachmentFolder.mkdirs();
                    }
                    String audioName = className+ sectionName + subjectName;
                    audioName = audioName.replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(attachmentFolder, audioName, ".mp3", uri);
                }
            }

            // copying the selected pdf files
            else if(requestCode==pdfRequestCode) {
                // Same steps as the audio branch, using the Pdf folder and a .pdf extension.
                selectedFiles.clear();
                File attachmentFolder = null;
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();

                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri uri = item.getUri();

                        // copying the pdf file into the local folder
                        attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Pdf");
                        if (!attachmentFolder.exists()) {
                            attachmentFolder.mkdirs();
                        }
                        String pdfName = className+ sectionName + subjectName;
                        pdfName = pdfName.replaceAll("[^a-zA-Z0-9]", "");
                        copyUriToFile(attachmentFolder, pdfName, ".pdf", uri);


                    }


                } else {
                    Uri uri = data.getData();

                    // copying the pdf file into the local folder
                    attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Pdf");
                    if (!attachmentFolder.exists()) {
                        attachmentFolder.mkdirs();
                    }
                    String pdfName = className+ sectionName + subjectName;
                    pdfName = pdfName.replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(attachmentFolder, pdfName, ".pdf", uri);
                }

            }


            // copying the selected photos
            else if(requestCode==imageRequestCode) {
                // Same steps again for images; only this branch and the camera one show a preview,
                // because mediaType is "Image".
                selectedFiles.clear();
                File attachmentFolder = null;
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();

                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri uri = item.getUri();

                        // copying the image file into the local folder
                        attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Image");
                        if (!attachmentFolder.exists()) {
                            attachmentFolder.mkdirs();
                        }
                        String imageName = className+ sectionName + subjectName;
                        imageName = imageName.replaceAll("[^a-zA-Z0-9]", "");
                        // The copy is always named .jpg, whatever the source image type.
                        copyUriToFile(attachmentFolder, imageName, ".jpg", uri);

                    }

                } else {
                    Uri uri = data.getData();

                    // copying the image file into the local folder
                    attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Image");
                    if (!attachmentFolder.exists()) {
                        attachmentFolder.mkdirs();
                    }
                    String imageName = className+ sectionName + subjectName;
                    imageName = imageName.replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(attachmentFolder, imageName, ".jpg", uri);
                }

            }

            // copying the selected videos
            else if(requestCode==videoRequestCode) {
                // Handles both picked and recorded videos, since both are launched with
                // videoRequestCode.
                selectedFiles.clear();
                File attachmentFolder = null;
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();

                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri uri = item.getUri();

                        // copying the video file into the local folder
                        attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Video");
                        if (!attachmentFolder.exists()) {
                            attachmentFolder.mkdirs();
                        }
                        String videoName = className+ sectionName + subjectName;
                        videoName = videoName.replaceAll("[^a-zA-Z0-9]", "");
                        // The extension is always .mp4, whatever the source format.
                        copyUriToFile(attachmentFolder, videoName, ".mp4", uri);


                    }
                }
                else {
                    Uri uri = data.getData();

                    // copying the video file into the local folder
                    attachmentFolder = new File(Environment.getExternalStorageDirectory() + "/Branelix/Video");
                    if (!attachmentFolder.exists()) {
                        attachmentFolder.mkdirs();
                    }
                    String videoName = className+ sectionName + subjectName;
                    videoName = videoName.replaceAll("[^a-zA-Z0-9]", "");
                    copyUriToFile(attachmentFolder, videoName, ".mp4", uri);

                }
            }

            // showing the captured photo in the thumbnails
            else if(requestCode==cameraRequestCode) {
                // The camera writes into the file created before launch, so its path comes from
                // capturedImageFile (kept if this screen was recreated meanwhile) rather than from
                // the result intent.
                selectedFiles.add(capturedImageFile.toString());
                try {
                    // The thumbnail rebuild matches the one in copyUriToFile, now including the
                    // captured photo.
                    if (mediaType.equals("Image")) {
                        frameLayout.setVisibility(View.VISIBLE);

                        thumbnailsLayout.removeAllViews();
                        thumbnailAdapter = new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, pager);
                        pager.setAdapter(thumbnailAdapter);
                        // Setting the offscreen limit to the list size keeps every page loaded.
                        pager.setOffscreenPageLimit(selectedFiles.size());
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e)
                {

                }
            }
        }
    }
    /**
     * Copies the content behind uri into attachmentFolder/fileName+N+fileExtension (N = files selected so far), replacing any
     * existing file of that name, then records the path and refreshes the preview. If the uri
     * cannot be read, the file cannot be written or the copy fails, nothing is recorded.
     */
    private void copyUriToFile(File attachmentFolder,String fileName,String fileExtension,Uri uri) {
        // With name "10BMaths" and two paths already in the list this writes "10BMaths2.jpg";
        // because picker results clear the list, a new pick numbers from 0 again and reuses
        // earlier names in the same folder.
        File extractedFile = new File(attachmentFolder, fileName+selectedFiles.size()+fileExtension);

        // Each failure path below closes whatever was opened and returns before the path is
        // recorded.
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(extractedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(in);
            return;
        }
        try {
            IOUtils.copyStream(in, fout);
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(fout);
            return;
        }
        try {
            // Close failures after a finished copy are only logged; the path is still added.
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a complete copy, so the list holds only files that were fully
        // written.
        selectedFiles.add(extractedFile.toString());

        try {
            // The preview is rebuilt from the whole list each time, so a loop over several images
            // redraws it once per file.
            if (mediaType.equals("Image")) {
                frameLayout.setVisibility(View.VISIBLE);

                thumbnailsLayout.removeAllViews();
                thumbnailAdapter = new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, pager);
                pager.setAdapter(thumbnailAdapter);
                pager.setOffscreenPageLimit(selectedFiles.size());
                thumbnailAdapter.notifyDataSetChanged();
            }
        }catch (Exception e)
        {

        }

        // The count covers every entry in selectedFiles, not just this copy.
        Toast.makeText(getApplicationContext(),"You have selected " + selectedFiles.size() + " file(s)",Toast.LENGTH_LONG).show();
    }
    private File createImageFile() throws IOException {
        // The app-specific Pictures directory, separate from the shared folders used for picked
        // files.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Create an image file name
        String imageFileName = (className + sectionName + subjectName + System.currentTimeMillis()).replaceAll("[^a-zA-Z0-9]", "");

        // createTempFile adds a random number before the suffix and creates the empty file; it
        // rejects prefixes under three characters, which the appended millisecond timestamp
        // avoids.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored so that the camera result and onSaveInstanceState can reach the file.
        capturedImageFile=image;
        return image;
    }
}
