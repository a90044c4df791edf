/*
 * Lets staff compose or edit a homework entry of type "Share" for one class, section and subject,
 * with optional attachments, then saves it to the local ClassActivityMaster table and hands it to
 * HomeworkUploadTask. The options menu drives the flow: the attach popup sets mediaType and starts
 * a picker or the camera, onActivityResult copies each returned item into a per-type folder
 * through copyContentToFile, and the copied paths build up in selectedFiles. The send action
 * writes or updates the row and passes selectedFiles, mediaType and the class identifiers to the
 * upload task. onCreate parses the class names from a "~"-separated string, and both the copied
 * file names and new activity ids are built from those names. mediaFile and mediaType are kept in
 * saved state so a camera capture can still be matched to its file if the screen is recreated.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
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

/**
 * Screen for composing a homework "Share" activity: topic, description and attachments. Picked
 * files are copied under Branelix/<type> on external storage, then the activity is written to
 * ClassActivityMaster and passed to HomeworkUploadTask. When an "activityid" extra is present, it
 * updates that row instead of inserting a new one.
 */
public class ClassHomeworkShareTextActivity extends AppCompatActivity {
    private Toolbar toolbar;
    SQLiteDatabase database;
    int sectionId = 0, subjectId = 0, classId = 0;
    /**
     * classDetails is "~"-separated: index 0 is the section id, 1 the subject id, 2 the subject
     * name, 3 the section name, 4 the class name and 5 the class id.
     */
    String classDetails = "", className, sectionName, subjectName;
    private String staffId;
    TextView classNameView;
    /**
     * The camera writes into this file, which is created before ACTION_IMAGE_CAPTURE is launched
     * and read back when the capture result arrives.
     */
    File mediaFile;
    EditText topicInput, descriptionInput;
    /**
     * This holds the raw "activityid" extra. When it is set, the part after the first "~" is the
     * Activity_Id of the row being edited, and send updates that row instead of inserting a new
     * one.
     */
    String activityId;
    /**
     * onActivityResult tells the sources apart by these request codes, so each one must stay
     * distinct. The permission request in onCreate also uses 7, but permission results arrive in
     * onRequestPermissionsResult, not here.
     */
    int audioRequestCode = 1;
    int pdfRequestCode = 2;
    int videoRequestCode = 3;
    int imageCaptureRequestCode = 6;
    int imageRequestCode = 7;
    /**
     * This is stored as MsgType. It stays "Message" for a text-only entry, the attach popup sets
     * it before a picker opens, and in edit mode it is loaded from the stored row.
     */
    String mediaType = "Message";
    /**
     * Each entry is a path to upload. Each picker result clears the list first, while camera
     * captures append to it, and the list's size numbers the next copied file.
     */
    ArrayList selectedFiles = new ArrayList();
    /**
     * These two are set only when a new entry is inserted, and they supply its created time and
     * created date.
     */
    SimpleDateFormat dateFormat;
    Calendar createdCalendar;
    ViewPager viewPager;
    GalleryPagerAdapter thumbnailAdapter;
    LinearLayout thumbnailsLayout;
    FrameLayout frameLayout;

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves selectedFiles and the
     * thumbnails unchanged. The four picker codes replace the previous selection by copying either
     * every ClipData item or the single getData() Uri. The camera code instead appends the file
     * that the capture has already written.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        Uri uri;

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == audioRequestCode) {
                selectedFiles.clear();
                // Multi-select pickers return ClipData and a single pick returns only getData(),
                // so both branches copy with the same folder, name and extension.
                if (resultData.getClipData() != null) {
                    ClipData mClipData = resultData.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++) {

                        ClipData.Item item = mClipData.getItemAt(i);
                        uri = item.getUri();

                        // Perform operations on the document using its URI.
                        File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Audio");
                        // mkdirs also creates the Branelix parent on first use.
                        if (!myDirectory.exists()) {
                            myDirectory.mkdirs();
                        }
                        // Non-alphanumerics are stripped to form a file name, e.g. "VIII", "A",
                        // "Maths" gives "VIIIAMaths"; copyContentToFile appends the item's place in
                        // selectedFiles, so several picked items keep separate files.
                        String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");

                        // The list was just cleared, so the first item is written as
                        // Audio/VIIIAMaths0.mp3 and a second one as VIIIAMaths1.mp3.
                        copyContentToFile(myDirectory, filename, ".mp3", uri);

                    }
                } else {
                    // Load the document/image whose URI is contained in resultData.
                    uri = resultData.getData();
                    File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Audio");
                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }
                    String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");
                    copyContentToFile(myDirectory, filename, ".mp3", uri);
                }
            } else if (requestCode == pdfRequestCode) {
                // Same flow as audio, into Branelix/Pdf with a .pdf extension.
                selectedFiles.clear();
                if (resultData.getClipData() != null) {
                    ClipData mClipData = resultData.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++) {

                        ClipData.Item item = mClipData.getItemAt(i);
                        uri = item.getUri();

                        // Perform operations on the document using its URI.
                        File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Pdf");
                        if (!myDirectory.exists()) {
                            myDirectory.mkdirs();
                        }
                        String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");

                        copyContentToFile(myDirectory, filename, ".pdf", uri);

                    }
                } else {
                    // Load the document/image whose URI is contained in resultData.
                    uri = resultData.getData();
                    File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Pdf");
                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }
                    String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");
                    copyContentToFile(myDirectory, filename, ".pdf", uri);

                }
            } else if (requestCode == imageRequestCode) {
                // Same flow as audio, into Branelix/Image with a .jpg extension; copyContentToFile
                // then refreshes thumbnails.
                selectedFiles.clear();
                if (resultData.getClipData() != null) {
                    ClipData mClipData = resultData.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++) {

                        ClipData.Item item = mClipData.getItemAt(i);
                        uri = item.getUri();

                        // Perform operations on the document using its URI.
                        File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Image");
                        if (!myDirectory.exists()) {
                            myDirectory.mkdirs();
                        }
                        String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");

                        copyContentToFile(myDirectory, filename, ".jpg", uri);

                    }
                } else {
                    // Load the document/image whose URI is contained in resultData.
                    uri = resultData.getData();
                    File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Image");
                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }
                    String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");
                    copyContentToFile(myDirectory, filename, ".jpg", uri);
                }
            } else if (requestCode == videoRequestCode) {
                // This follows the audio flow, into the Video folder with .mp4. Results from the
                // Record Video option also arrive here, because that option uses the same request
                // code.
                selectedFiles.clear();
                if (resultData.getClipData() != null) {
                    ClipData mClipData = resultData.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++) {

                        ClipData.Item item = mClipData.getItemAt(i);
                        uri = item.getUri();

                        // Perform operations on the document using its URI.
                        File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Video");
                        if (!myDirectory.exists()) {
                            myDirectory.mkdirs();
                        }
                        String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");

                        copyContentToFile(myDirectory, filename, ".mp4", uri);

                    }
                } else {
                    // Load the document/image whose URI is contained in resultData.
                    uri = resultData.getData();
                    File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Branelix/Video");
                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }
                    String filename = (className + sectionName + subjectName).replaceAll("[^a-zA-Z0-9]", "");
                    copyContentToFile(myDirectory, filename, ".mp4", uri);
                }
            } else if (requestCode == imageCaptureRequestCode) {
                // mediaFile was created before the camera was launched (and kept if this screen was
                // recreated meanwhile), and the camera wrote into it through the FileProvider URI.
                // Appending lets several captured photos accumulate.
                selectedFiles.add(mediaFile.toString());
                // The pager is rebuilt over the whole list so earlier captures stay visible. An
                // offscreen limit equal to the list size keeps every page loaded. Any failure
                // while rebuilding is ignored, and the path stays recorded.
                try {
                    if (mediaType.equals("Image")) {
                        frameLayout.setVisibility(View.VISIBLE);
                        thumbnailsLayout.removeAllViews();
                        thumbnailAdapter = new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, viewPager);
                        viewPager.setAdapter(thumbnailAdapter);
                        viewPager.setOffscreenPageLimit(selectedFiles.size());
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Setup runs in this order: database, permissions, staff id, views, class identity, toolbar,
     * and then edit-mode prefill. The prefill needs both the database and the activityId read
     * earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_homework_share_text);

        try {
            // If the database cannot be opened, database stays null and each later query fails
            // inside its own try block.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception ex) {

        }
        int internetPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int wakeLockPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);
        int bootCompletedPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
        int writeSettingsPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
        int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // All seven permissions must be granted. If any one is missing, the whole set is requested
        // again with code 7.
        boolean granted = internetPermission == PackageManager.PERMISSION_GRANTED &&
                wakeLockPermission == PackageManager.PERMISSION_GRANTED &&
                bootCompletedPermission == PackageManager.PERMISSION_GRANTED &&
                writeSettingsPermission == PackageManager.PERMISSION_GRANTED &&
                readStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermission == PackageManager.PERMISSION_GRANTED &&
                cameraPermission == PackageManager.PERMISSION_GRANTED;

        if (!granted) {
            ActivityCompat.requestPermissions(ClassHomeworkShareTextActivity.this, new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        }

        try {
            // StaffId comes from the first row of Registration_Details. With no rows, staffId
            // stays null and is still passed to the upload task.
            Cursor c = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (c.moveToFirst()) {
                staffId = c.getString(0);
            }
            c.close();
        } catch (Exception ex) {

        }

        /********************************************************************************************************************
         * Initializing the views
         ********************************************************************************************************************/
        classNameView = (TextView) findViewById(R.id.className);
        topicInput = (EditText) findViewById(R.id.txtTopic);
        descriptionInput = (EditText) findViewById(R.id.txtDescription);
        viewPager = (ViewPager) findViewById(R.id.pager);
        thumbnailsLayout = (LinearLayout) findViewById(R.id.thumbnails);
        frameLayout = (FrameLayout) findViewById(R.id.frmLayout);
        // The thumbnail area stays hidden until an image is attached.
        frameLayout.setVisibility(View.GONE);

        try {
            Intent oIntent = getIntent();
            Bundle extras = oIntent.getExtras();
            // Extras take priority. If there are no extras, or classValue is missing or empty, the
            // class string saved under ClassDetails in shared preferences is used.
            if (extras != null) {
                classDetails = extras.getString("classValue");
                activityId = extras.getString("activityid");
            } else {
                SharedPreferences preferences = getSharedPreferences("ClassDetails", MODE_PRIVATE);
                classDetails = preferences.getString("ClassDetails", "");
            }
            if (classDetails == null || classDetails.equals("")) {
                SharedPreferences preferences = getSharedPreferences("ClassDetails", MODE_PRIVATE);
                classDetails = preferences.getString("ClassDetails", "");
            }
            // For example, "12~34~Maths~A~VIII~5" gives sectionId 12, subjectId 34, the header
            // "VIII|A|Maths" and classId 5. A malformed string stops at the first failing step,
            // and any fields after it keep their defaults.
            String[] str_array = classDetails.split("~");
            sectionId = Integer.parseInt(str_array[0]);
            subjectId = Integer.parseInt(str_array[1]);
            classNameView.setText(str_array[4] + "|" + str_array[3] + "|" + str_array[2]);
            className = str_array[4];
            sectionName = str_array[3];
            subjectName = str_array[2];
            classId = Integer.parseInt(str_array[5]);
        } catch (Exception ex) {

        }
        /********************************************************************************************************************
         * Initializing the toolbar and eventhandler
         ********************************************************************************************************************/
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("New Homework");
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        // The toolbar arrow closes this screen without animation and opens the classwork list for
        // the same class.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
                Intent intent;
                intent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
                intent.putExtra("classValue", classDetails);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        /********************************************************************************************************************
         * Load the activity being edited
         ********************************************************************************************************************/
        if (activityId != null && activityId != "") {
            try {
                String[] activityStr = activityId.split("~");
                Cursor c = database.rawQuery("SELECT Activity_Topic,Activity_Description,DownloadUrl,MsgType FROM ClassActivityMaster where Activity_Id=?", new String[]{activityStr[1]});
                if (c.moveToFirst()) {
                    topicInput.setText(c.getString(0));
                    descriptionInput.setText(c.getString(1));
                    mediaType = c.getString(3);
                }
                c.close();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles three toolbar actions: attach opens a popup of sources, send saves and uploads, and
     * refresh restarts the screen. Every path still ends in the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The popup is anchored to the toolbar view whose id matches the tapped menu item.
        View menuItemView = findViewById(item.getItemId());
        if (id == R.id.actionAttach) {
            /*** Attachment **/
            PopupMenu popup = new PopupMenu(menuItemView.getContext(), menuItemView);
            /** Adding menu items to the popup menu **/
            popup.getMenu().add(0, 0, 0, "Take Photo");
            popup.getMenu().add(0, 1, 0, "Attach Photo");
            popup.getMenu().add(0, 2, 0, "Attach Pdf");
            popup.getMenu().add(0, 3, 0, "Attach Audio");
            popup.getMenu().add(0, 4, 0, "Attach Video");
            popup.getMenu().add(0, 5, 0, "Attach Youtube Link");
            popup.getMenu().add(0, 7, 0, "Record Video");

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    Intent intent;
                    switch (id) {
                        // A uniquely named empty file is created in the app-specific Pictures
                        // folder, with the timestamp in its name, and the camera receives a
                        // FileProvider Uri to it. The authority string must match the provider the
                        // app declares. If this fails, the failure is ignored and no camera opens.
                        case 0:
                            mediaType = "Image";
                            try {
                                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                mediaFile = File.createTempFile((className + sectionName + subjectName + System.currentTimeMillis()).replaceAll("[^a-zA-Z0-9]", ""), ".jpg", storageDir);
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ClassHomeworkShareTextActivity.this, "com.branelix.staff.stjohns.provider", mediaFile));
                                startActivityForResult(intent, imageCaptureRequestCode);
                            } catch (Exception e) {
                            }
                            break;
                        case 1:
                            mediaType = "Image";
                            // Multiple selection is allowed, so several images can come back as
                            // ClipData.
                            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            startActivityForResult(Intent.createChooser(intent, "Select File"), imageRequestCode);
                            break;
                        case 2:
                            mediaType = "Pdf";
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, pdfRequestCode);
                            break;
                        case 3:
                            mediaType = "Audio";
                            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "Select Audio"), audioRequestCode);
                            break;
                        case 4:
                            mediaType = "Video";
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(Intent.createChooser(intent, "Select Video"), videoRequestCode);
                            break;
                        case 5:
                            mediaType = "Link";
                            // The link dialog adds the entered link to selectedFiles and sets the
                            // type to "Youtube".
                            new ShareTextAttachmentMenuListener(ClassHomeworkShareTextActivity.this).onMenuItemClick(item);
                            break;
                        case 7:
                            mediaType = "Video";
                            // The camera is launched only if some app can handle video capture. A
                            // quality value of 1 asks for high quality.
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, videoRequestCode);
                            }
                            break;
                    }

                    return false;
                }
            });
            popup.show();
        }
        // The message date is formatted as day-month-year digits joined by dashes.
        if (id == R.id.actionSend) {
            try {
                Date date = new Date();
                SimpleDateFormat sdt = new SimpleDateFormat("dd-MM-yyyy");
                String msgDate = sdt.format(date);
                if (activityId != null && activityId != "") {
                    String[] activityStr = activityId.split("~");
                    // The existing row gets the current topic, description and type, and its
                    // DownloadUrl is blanked. The upload then runs under the same Activity_Id. The
                    // empty-topic check below applies only to new entries.
                    database.execSQL("update ClassActivityMaster set Activity_Topic=?,Activity_Description=?,MsgType=?,DownloadUrl='' where Activity_Id=?", new Object[]{topicInput.getText().toString(), descriptionInput.getText().toString(), mediaType, activityStr[1]});
                    // The arguments are positional: an empty string, then staff id, class, section
                    // and subject ids, activity id, topic, an empty string, description, "Share",
                    // mediaType, date and "0". Their order must match what HomeworkUploadTask
                    // reads.
                    new HomeworkUploadTask(this, classDetails, selectedFiles).execute("", staffId, String.valueOf(classId), String.valueOf(sectionId), String.valueOf(subjectId), activityStr[1], topicInput.getText().toString(), "", descriptionInput.getText().toString(), "Share", mediaType, msgDate, "0");
                } else {
                    // A new entry needs a non-empty topic. Without one, nothing is written or
                    // uploaded and a toast is shown.
                    if (topicInput.getText().length() > 0) {
                        createdCalendar = Calendar.getInstance();
                        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

                        SimpleDateFormat dateformat = new SimpleDateFormat("ddMMyyyyhhmmss");
                        // The id is the class, section and subject names followed by the
                        // ddMMyyyyhhmmss stamp, stripped to letters and digits. For example, VIII,
                        // A and Maths give VIIIAMaths followed by 14 digits. This local shadows
                        // the activityId field, which stays unset.
                        String activityId = className + sectionName + subjectName + dateformat.format(createdCalendar.getTime());
                        activityId = activityId.replaceAll("[^a-zA-Z0-9]", "");

                        // The created time and created date both come from the same Calendar, so
                        // they agree. DownloadUrl starts empty, PostCount starts at '0' and
                        // Activity_Type is fixed as 'Share'.
                        database.execSQL("insert into ClassActivityMaster (Activity_Id,Class_Id,Class_Name,Section_Id,Section,Subject_Id,Subject_Name,Activity_Topic,Activity_Description,Activity_Type,MsgType,DownloadUrl,Activity_CreatedTime,Activity_CreatedDate,PostCount) values(?,?,?,?,?,?,?,?,?,'Share',?,'',?,?,'0')", new Object[]{activityId, classId, className, sectionId, sectionName, subjectId, subjectName, topicInput.getText().toString(), descriptionInput.getText().toString(), mediaType, dateFormat.format(createdCalendar.getTime()), new SimpleDateFormat("dd-MM-yyyy").format(createdCalendar.getTime())});
                        new HomeworkUploadTask(this, classDetails, selectedFiles).execute("", staffId, String.valueOf(classId), String.valueOf(sectionId), String.valueOf(subjectId), activityId, topicInput.getText().toString(), "", descriptionInput.getText().toString(), "Share", mediaType, msgDate, "0");
                    } else {
                        Toast.makeText(getApplicationContext(), "Topic should not be empty", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                // Any failure in either path, such as a null database, is shown as a toast with
                // the exception message.
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Refresh restarts the screen with only classValue. An edit therefore reopens as a new
        // entry, and the current attachments are dropped.
        if (id == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(getApplicationContext(), ClassHomeworkShareTextActivity.class);
            intent.putExtra("classValue", classDetails);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the content at uri to myDirectory/filename+N+fileExtension (N = files selected so far), replacing any file already
     * at that path. It then records the path and, for images, refreshes the thumbnails. If the uri
     * cannot be read, the file cannot be written or the copy fails, nothing is recorded.
     */
    private void copyContentToFile(File myDirectory, String filename, String fileExtension, Uri uri) {

        // The index is the list size before this item is added. Each picker batch clears the list,
        // so indices restart at 0 and a later batch reuses the earlier batch's names.
        File myAttachment = new File(myDirectory, filename + selectedFiles.size() + fileExtension);


        InputStream input = null;
        try {
            input = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(myAttachment);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The input stream is already open, so it is closed before returning.
            IOUtils.closeQuietly(input);
            return;
        }
        try {
            // If copying fails partway, both streams are closed and the path is not recorded, but
            // the partly written file stays on disk.
            IOUtils.copyStream(input, output);
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
            return;
        }
        // A failure to close is only logged, and the file still counts as copied.
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        selectedFiles.add(myAttachment.toString());

        try {
            // Images get a toast with the running count and a full rebuild of the thumbnail pager.
            // Other types are only recorded.
            if (mediaType.equals("Image")) {
                Toast.makeText(getApplicationContext(), "You have selected " + selectedFiles.size() + " file(s)", Toast.LENGTH_LONG).show();
                frameLayout.setVisibility(View.VISIBLE);
                thumbnailsLayout.removeAllViews();
                thumbnailAdapter = new GalleryPagerAdapter(this, selectedFiles, thumbnailsLayout, viewPager);
                viewPager.setAdapter(thumbnailAdapter);
                viewPager.setOffscreenPageLimit(selectedFiles.size());
                thumbnailAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {

        }


    }


    // The camera app may outlive this screen: keep the file it writes into and the type chosen
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mediaFile", mediaFile);
        outState.putString("mediaType", mediaType);
    }

    /**
     * This runs after onCreate when the screen is recreated, so the restored mediaType replaces
     * any value loaded from the stored row. File is Serializable, which is why it can travel in
     * the Bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mediaFile = (File) savedInstanceState.getSerializable("mediaFile");
        mediaType = savedInstanceState.getString("mediaType");
    }

    /**
     * Plays the slide-right animations when the screen closes through the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.classroommenu, menu);
        return true;
    }

    /**
     * Back, and Home when it is delivered, closes this screen and opens the classwork list for the
     * same class, just as the toolbar arrow does. The key event is still passed on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent oIntent;
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            finish();
            overridePendingTransition(0, 0);
            oIntent = new Intent(getApplicationContext(), ShowClassworkActivity.class);
            oIntent.putExtra("classValue", classDetails);
            startActivity(oIntent);
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the result of the code-7 request from onCreate. The grant results are in the same
     * order as the permissions requested there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 7: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED
                        && grantResults[5] == PackageManager.PERMISSION_GRANTED
                        && grantResults[6] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }
}
