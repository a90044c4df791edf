/*
 * Lets staff attach a PDF, pick class sections and send the file with a text message. onCreate
 * reads the staff id and builds a grid of section toggles from Special_Class_Subject_Details
 * through SmsAdapter. The attach action opens a document picker, and the chosen file is copied to
 * a file under external storage whose path is kept in pdfPath. The send action joins the ids of
 * the sections enabled in SmsAdapter.items with "~" and passes them with the path, the message and
 * the staff id to UploadTask. Back and home ask for confirmation before leaving.
 */
package com.branelix.staff.stjohns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityPdfview extends AppCompatActivity {
    /**
     * Each entry is a one-key map from section id to section label, rebuilt on each send.
     */
    ArrayList selectionMaps;
    TextView fileNameText;
    /**
     * Scratch map, reused first while building selectionMaps and then while reading it back.
     */
    HashMap currentSelection;
    RecyclerView recyclerView;
    EditText messageEdit;
    String messageText;
    SQLiteDatabase database;
    /**
     * Built by string concatenation on send; it starts null, so the first join gives "null~id",
     * and that prefix is stripped after the loop.
     */
    String selectedClassList;
    /**
     * Set only after a picked file has been copied; while it is null, send shows a toast instead
     * of uploading.
     */
    private String pdfPath = null;
    RecyclerView.Adapter adapter;
    /**
     * Read from the first Registration_Details row; stays "" if that table has no rows.
     */
    String staffId = "";
    /**
     * One FlaggedPair per section, handed to SmsAdapter; send reads SmsAdapter.items rather than
     * this list.
     */
    ArrayList classItems;
    ArrayList selectedNames;
    public ActivityPdfview() {
        this.selectionMaps = new ArrayList();
        this.selectedNames = new ArrayList();
        this.staffId = "";
        this.classItems = new ArrayList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Request code 1 goes with the picker intent; onActivityResult checks only for RESULT_OK,
        // not the code.
        if (id == R.id.actionAttach) {
            try {
                Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
                mediaIntent.setType("application/pdf");
                mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(mediaIntent, 1);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.actionSend) {
            try {

                // Backticks, ampersands, braces and single quotes are stripped from the message;
                // an empty field is sent as "0".
                if (messageEdit.getText().length() > 0)
                {
                    messageText = messageEdit.getText().toString();
                    messageText = messageText.replace("`", "");
                    messageText = messageText.replace("&", "");
                    messageText = messageText.replace("}", "");
                    messageText = messageText.replace("{", "");
                    messageText = messageText.replace("'", "");
                }
                else
                    messageText = "0";
                if (pdfPath != null && pdfPath.length() >= 1) {
                    // A send after a failed one starts again from no selection (the lists are fields).
                    selectedClassList = null;
                    selectedNames.clear();
                    selectionMaps.clear();
                    for (int i = 0; i < SmsAdapter.items.size(); i++) {
                        currentSelection = new HashMap<String, String>();
                        // An enabled FlaggedPair marks a selected section; its first value is the
                        // "class-section" label and its second the section id.
                        if (((FlaggedPair)SmsAdapter.items.get(i)).isEnabled()) {
                            String label = ((FlaggedPair)SmsAdapter.items.get(i)).getFirst();
                            String sectionId = ((FlaggedPair)SmsAdapter.items.get(i)).getSecond();
                            currentSelection.put(sectionId, label);
                            this.selectionMaps.add(currentSelection);

                        }
                    }
                    // At least one section must be selected; the ids come from each map's single
                    // key, in item order, and are sent to UploadTask in this order: path, id list,
                    // the type "Pdf", message, staff id.
                    if (selectionMaps.size() > 0) {
                        for (int j = 0; j < this.selectionMaps.size(); j++) {
                            currentSelection = (HashMap) selectionMaps.get(j);
                            for (Object sectionId : currentSelection.keySet()) {
                                selectedNames.add(sectionId);
                            }
                        }
                        for (int k = 0; k < selectedNames.size(); k++) {
                            String classId = (String)selectedNames.get(k);
                            selectedClassList = (selectedClassList + "~" + classId);
                        }
                        // Worked example: ids 11 and 14 give "null~11" and then "null~11~14", and
                        // the replace leaves "11~14".
                        selectedClassList = selectedClassList.replace("null~", "");

                        //code for uploading file
                        new UploadTask(ActivityPdfview.this).execute(pdfPath, selectedClassList, "Pdf", messageText, staffId);
                    } else
                        Toast.makeText(ActivityPdfview.this, "Please select any one class", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(ActivityPdfview.this, "Please select valid Pdf file", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }

        }

        // Refresh restarts this activity with the transitions off, which drops the chosen file,
        // the message and the selections.
        if (id == R.id.actionRefresh) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), ActivityPdfview.class));
            overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Lays the section list out in two columns; onCreate calls it after the adapter is set.
     */
    public void setupGridLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }
    //on result of choosing the file
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, leaves pdfPath as it was.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                // Copy the selected content into a local file

                File rootFilePath = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Branelix/Pdf");
                if (!rootFilePath.exists()) {
                    rootFilePath.mkdirs();
                }
                // The name is the current time in milliseconds, so each pick writes a new file
                // instead of replacing an earlier copy.
                File outputFile = new File(rootFilePath, System.currentTimeMillis() + ".pdf");

                // Each open, copy and close step has its own catch that prints the stack trace, so
                // a failure in one step still lets the later steps run.
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    IOUtils.copyStream(in, out);
                } catch (IOException e) {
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
                // pdfPath names the local copy, not the picked content URI, and the path is shown
                // under the editor.
                pdfPath = outputFile.toString();
                fileNameText.setText(pdfPath);
                fileNameText.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //oncreate of PDF
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        try {
            database = openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception ex) {

        }
        try {
            Cursor resultset = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (resultset.moveToFirst()) {
                staffId = resultset.getString(0);
            }
            resultset.close();
        } catch (Exception exp) {

        }
        recyclerView = findViewById(R.id.recyclerview_sec);
        fileNameText = findViewById(R.id.txt_filename);
        messageEdit = findViewById(R.id.editText);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send PDF");
        toolbar.setTitleTextColor(Color.WHITE);
        //for back icon color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTint on the navigation icon needs API 21, hence the version check.
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        toolbar.setNavigationOnClickListener(new PdfviewBackClickListener(this));
       // get all sections
        try {
            // Grouping by class, section and section id gives one row per section; each row
            // becomes a FlaggedPair labelled "class-section" that starts deselected.
            Cursor studentTabdata = database.rawQuery("SELECT class_name,section_name,Section_Id FROM Special_Class_Subject_Details group by class_name,section_name,Section_Id", null);
            if (studentTabdata.moveToFirst()) {
                do {
                    classItems.add(new FlaggedPair(studentTabdata.getString(0) + "-" + studentTabdata.getString(1), studentTabdata.getString(2), false));
                } while (studentTabdata.moveToNext());

            }
            studentTabdata.close();
            // The adapter is created only after the cursor has been read; if the query throws, no
            // adapter is set and the grid stays empty.
            adapter = new SmsAdapter(this, classItems);
            recyclerView.setAdapter(adapter);
            setupGridLayout();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        //Adding menu items to menu
        inflater.inflate(R.menu.classroommenu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Back and home open a Yes/No dialog that can't be cancelled instead of leaving at once, and
     * returning true consumes the key; PdfviewExitListener and PdfviewCancelListener handle the
     * two buttons.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) ||(keyCode == KeyEvent.KEYCODE_HOME)) {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ActivityPdfview.this, android.app.AlertDialog.THEME_HOLO_LIGHT);
            alertDialogBuilder.setMessage("If you leave before saving, your changes will be lost.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", new PdfviewExitListener(this));
            alertDialogBuilder.setNegativeButton("No", new PdfviewCancelListener(this));
            alertDialogBuilder.show();
            return true;
        }
        // super is called for every other key; back and home are left to the dialog.
        return super.onKeyDown(keyCode, event);
    }
}
