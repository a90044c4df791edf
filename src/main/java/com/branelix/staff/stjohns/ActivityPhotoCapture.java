/*
 * Lets a staff member take or pick one photo, tick class sections, and send the photo with an
 * optional text through UploadTask. onCreate reads the staff id and the distinct class-section
 * rows from the local HIFISTAFF database, wraps each row in a FlaggedPair and shows them through
 * SmsAdapter in a two-column grid. The attach menu starts the camera or the gallery through the
 * static helpers, and onActivityResult then sets imagePath and shows a Glide preview. The send
 * action needs a non-empty imagePath and at least one ticked section, read from SmsAdapter.items,
 * and joins the ticked section ids with "~" before the upload.
 */
package com.branelix.staff.stjohns;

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
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.branelix.staff.stjohns.adapters.SmsAdapter;
import com.branelix.staff.stjohns.models.FlaggedPair;
import com.branelix.staff.stjohns.upload.UploadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityPhotoCapture extends AppCompatActivity {
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult, so the
     * two values must stay different.
     */
    int cameraRequestCode = 1, pickRequestCode = 7;
    LinearLayout messageLayout;
    EditText messageInput;
    /**
     * selectedMaps holds one single-entry map (section id to label) per ticked section, and
     * selectedNames collects the keys of those maps, which are the section ids; both are cleared
     * at the start of each send.
     */
    ArrayList selectedNames = new ArrayList(), selectedMaps = new ArrayList();
    ArrayList classItems =  new ArrayList();
    private ImageView previewImage;
    /**
     * staffId stays "" when Registration_Details has no row; classIds receives the "~"-joined
     * section ids, and message the cleaned text or "0".
     */
    String staffId = "", classIds, message;
    HashMap selectionMap;
    File photoFile;
    /**
     * An empty imagePath means no photo has been chosen yet, which is what the send action tests
     * for.
     */
    private String imagePath = "";
    SQLiteDatabase database;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    /**
     * Creates an empty .jpg in the app's external pictures folder, named from the current time in
     * milliseconds, and keeps it in photoFile so onActivityResult can read it back. Any exception,
     * such as a failed file creation, is swallowed, and then no camera is started.
     */
    static void takePhoto(ActivityPhotoCapture capture) {
        try {
            File picturesDir = capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = capture.photoFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg",
                    picturesDir);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this URI.
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(capture, "com.branelix.staff.stjohns.provider", file));
            capture.startActivityForResult(intent, capture.cameraRequestCode);
        } catch (Exception ignored) {}
    }

    /**
     * The result comes back with pickRequestCode and is turned into a file path by
     * loadImageFromIntent.
     */
    static void choosePhoto(ActivityPhotoCapture capture) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        capture.startActivityForResult(Intent.createChooser(intent, "Select File"), capture.pickRequestCode);
    }

    /**
     * Cancelled or failed results are ignored, so imagePath keeps
     * whatever it held before.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any result code other than the two request codes falls through both branches and
            // changes nothing.
            if (requestCode != pickRequestCode) {
                if (requestCode == cameraRequestCode) {
                    // The camera wrote the image into photoFile, so that file's path becomes the
                    // path used for the upload.
                    this.imagePath = this.photoFile.toString();
                    RequestManager requestManager = Glide.with(this);
                    File file = this.photoFile;
                    RequestBuilder requestBuilder = requestManager.asDrawable();
                    requestBuilder.load(file);
                    requestBuilder.into(this.previewImage);
                }
            } else {
                try {
                    // A gallery pick is resolved to a file path; a failure (e.g. no file path in the
                    // data column) is only logged and the path stays unchanged.
                    this.loadImageFromIntent(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Work after each try block goes on even when the database or a query fails, so the screen
     * still opens, but with an empty section list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_chat);
        try{
            // If opening fails, database stays null and the queries below
            // fail inside their own try blocks.
            database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        }catch (Exception ignored){}
        try{
            Cursor cur = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if(cur.moveToFirst()) {
                staffId = cur.getString(0);
            }
            cur.close();
        }catch (Exception e) {}
         recyclerView = (RecyclerView) findViewById(R.id.recyclerview_sec);
        this.previewImage =  this.findViewById(R.id.img_photos);
        messageLayout = this.findViewById(R.id.LLMsg);
        messageInput =  this.findViewById(R.id.editText);

        // Each value is PERMISSION_GRANTED or PERMISSION_DENIED for this app.
        int internetP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET");
        int cameraP =  androidx.core.content.ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.CAMERA");
        int wakeLockP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WAKE_LOCK");
        int receiveBootP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_BOOT_COMPLETED");
        int writeSettingsP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_SETTINGS");
        int readP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writeP = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // A request is made when any one of the seven permissions is not granted.
        boolean permissionReqd = !(internetP == PackageManager.PERMISSION_GRANTED && wakeLockP == PackageManager.PERMISSION_GRANTED && receiveBootP == PackageManager.PERMISSION_GRANTED && writeSettingsP == PackageManager.PERMISSION_GRANTED && readP == PackageManager.PERMISSION_GRANTED && writeP == PackageManager.PERMISSION_GRANTED && cameraP == PackageManager.PERMISSION_GRANTED);
        if (permissionReqd) {
            // Request code 7 is the value onRequestPermissionsResult checks for; the order of this
            // array fixes the index of each result there.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.INTERNET", "android.permission.CAMERA", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_SETTINGS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
        }

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send Image");

        toolbar.setTitleTextColor(Color.WHITE);
        // Drawable.setTint needs API 21, so older devices keep the default icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.graphics.drawable.Drawable drawable = toolbar.getNavigationIcon();
            drawable.setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new PhotoCaptureBackClickListener(this));

        try{
            // GROUP BY gives each class, section and section id combination once; a row of class
            // "5", section "A" and id "12" becomes the label "5-A" with second value "12",
            // unticked.
            Cursor cur = database.rawQuery("SELECT class_name,section_name,Section_Id FROM Special_Class_Subject_Details group by class_name,section_name,Section_Id"  , null);
            if (cur.moveToFirst()) {
                do {
                    classItems.add(new FlaggedPair( cur.getString(0) + "-" + cur.getString(1),
                            cur.getString(2), false));
                } while (cur.moveToNext());
            }
            cur.close();
            // The adapter is set only after every row is read, so a failed query leaves the grid
            // without an adapter.
            adapter = new SmsAdapter(this, classItems);
            recyclerView.setAdapter(adapter);
            setupRecyclerView();
            adapter.notifyDataSetChanged();
        } catch (Exception e) { }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.classroommenu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The view of the toolbar item serves as the anchor for the popup.
        View v = findViewById(item.getItemId());
        if (id == R.id.actionAttach ) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            // Item ids 0 for Take Photo and 1 for Attach Photo are what PhotoCaptureMenuListener
            // receives.
            popupMenu.getMenu().add(0, 0, 0, "Take Photo");
            popupMenu.getMenu().add(0, 1, 0, "Attach Photo");
            popupMenu.setOnMenuItemClickListener(new PhotoCaptureMenuListener(this));
            popupMenu.show();

            }

        if (id == R.id.actionSend)
        {
            try {
                if (messageInput.getText().length() > 0) {
                    this.message = messageInput.getText().toString();
                    // Backticks, ampersands, braces and single quotes are removed, so "Don't {go}"
                    // is sent as "Dont go".
                    this.message = this.message.replace("`", "");
                    this.message = this.message.replace("&", "");
                    this.message = this.message.replace("}", "");
                    this.message = this.message.replace("{", "");
                    this.message = this.message.replace("'", "");
                } else {
                    // An empty text box is sent as the text "0".
                    this.message = "0";
                }

				if(this.imagePath.length() >= 1) {
                    // A send after a failed one starts again from no selection (the lists are fields).
                    classIds = null;
                    selectedNames.clear();
                    selectedMaps.clear();
                    // The ticked state lives in the static SmsAdapter.items list, whose
                    // FlaggedPair flags the adapter updates.
                    for (int i = 0; i < SmsAdapter.items.size(); i++) {
                        selectionMap = new HashMap();
                        if(((FlaggedPair)SmsAdapter.items.get(i)).isEnabled()) {
                            String label = ((FlaggedPair)SmsAdapter.items.get(i)).getFirst();
                            String sectionId = ((FlaggedPair)SmsAdapter.items.get(i)).getSecond();
                            selectionMap.put(sectionId, label);
                            selectedMaps.add(selectionMap);
                            }
                        }
                    if (selectedMaps.size() > 0) {
                        for (int b = 0; b < selectedMaps.size(); b++) {
                            selectionMap = (HashMap) selectedMaps.get(b);
                            for (Object key : selectionMap.keySet()) {
                                selectedNames.add(key);
                            }
                        }
                        // classIds starts as null, so ids "3" and "5" give "null~3", then
                        // "null~3~5", and the replace below leaves "3~5".
                        for (int b = 0; b < selectedNames.size(); b++) {
                            String key = (String) selectedNames.get(b);
                            classIds = classIds + "~" + key;
                        }
                        classIds = classIds.replace("null~", "");
                        // Arguments in order: the file path, the "~"-joined section ids, the type
                        // "Image", the cleaned message and the staff id.
                        new UploadTask(ActivityPhotoCapture.this).execute(
									this.imagePath,
									this.classIds,
									"Image",
									this.message,
									this.staffId);
                    } else {
                        Toast.makeText(ActivityPhotoCapture.this, "Please select any one class", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when no photo has been taken or picked.
                    Toast.makeText(ActivityPhotoCapture.this, "Please select valid Audio file", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {

            }
        }
        if (id == R.id.actionRefresh) {
            // Refresh finishes this screen and starts a new copy of it without animation, so the
            // photo, the text and the ticks are all lost.
            this.finish();
            this.overridePendingTransition(0, 0);
            this.startActivity(new Intent(this.getApplicationContext(), ActivityPhotoCapture.class));
            this.overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows the picked image from its content Uri first, then reads the MediaStore "_data" column
     * to get a file path for the upload. The cursor is closed on both the normal and the failing
     * path, and the error is rethrown to onActivityResult; a null intent changes nothing.
     */
    private void loadImageFromIntent(Intent intent) throws IOException {
        android.database.Cursor cursor = null;
        if (intent != null) {
            Uri uri = intent.getData();
            RequestBuilder requestBuilder = Glide.with(this).asDrawable();
            requestBuilder.load(uri);
            requestBuilder.into(this.previewImage);
            try {
                String[] strings = {"_data"};
                cursor = this.getContentResolver().query(uri, strings, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                this.imagePath = new File(cursor.getString(columnIndex)).toString();
            } catch (Throwable e) {
                if (cursor != null) {
                    cursor.close();
                }
                throw e;
            }
            cursor.close();
        }
    }

    /**
     * Two columns per row; setHasFixedSize tells RecyclerView that changes to the items do not
     * change its own size.
     */
    public void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        LinearLayoutManager linearLayoutManagerSec = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Returning true consumes the key, so Back opens the confirmation dialog and does not close
     * the screen directly.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog cannot be dismissed by tapping outside, so the user must answer Yes or No.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("If you leave before saving, your changes will be lost.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new VoiceNavigationListener(this));
            builder.setNegativeButton("No", new PhotoCaptureCancelListener(this));
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The indexes follow the order of the permission array passed in onCreate, starting with
        // INTERNET at index 0.
        if (requestCode == 7 && grantResults.length > 0) {
            int internetResult = grantResults[0];
            int cameraResult = grantResults[1];
            int wakeLockResult = grantResults[2];
            int receiveBootResult = grantResults[3];
            int writeSettingsResult = grantResults[4];
            int readResult = grantResults[5];
            int writeResult = grantResults[6];
        }

    }
}
