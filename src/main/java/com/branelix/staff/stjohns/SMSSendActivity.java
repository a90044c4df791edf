/*
 * Lets staff send a text message to chosen class sections. onCreate reads the staff id from
 * Registration_Details and lists each distinct class, section and section id from
 * Special_Class_Subject_Details as an unchecked FlaggedPair in a two-column SmsAdapter grid. It
 * also wires the toolbar. The Send menu item strips a few characters from the message, joins the
 * ids of the checked sections with '~', and passes them with the text and staff id to UploadTask.
 * Refresh restarts the activity, and the Back and Home keys ask for confirmation first.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.adapters.SmsAdapter;
import com.branelix.staff.stjohns.models.FlaggedPair;
import com.branelix.staff.stjohns.upload.UploadTask;

import java.util.ArrayList;
import java.util.HashMap;

public class SMSSendActivity extends AppCompatActivity {

    SQLiteDatabase db;
    RecyclerView recycler;
    SmsAdapter adapter;
    String recipients;
    EditText text;
    String message;
    String staffId = "";
    ArrayList<FlaggedPair> list = new ArrayList<>();
    ArrayList<String> recipientIds = new ArrayList<>();
    ArrayList<HashMap<String, String>> selectedRecipients = new ArrayList<>();

    /**
     * Reused across the loops in onOptionsItemSelected, so it holds only the last map touched.
     */
    HashMap<String, String> selectedMap;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smssend);
        try {
            db = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }
        // Installed for the whole process, replacing any earlier default handler for uncaught
        // exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        try {
            String selectQuery = "SELECT StaffId FROM Registration_Details";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                // Only the first registration row is used; staffId stays empty if there is no row
                // or the query fails.
                staffId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
        }

        recycler = (RecyclerView) findViewById(R.id.recyclerview_sec);
        text = (EditText) findViewById(R.id.editText);
        Toolbar topbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(topbar);
        getSupportActionBar().setTitle("Send Message");
        topbar.setTitleTextColor(Color.WHITE);
        // setTint needs API 21; on older devices the navigation icon keeps its own colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        topbar.setNavigationOnClickListener(new SmsSendExitClickListener(this));

        try {
            // Grouping collapses duplicate subject rows so each section appears once; the label is
            // 'class:section', e.g. 'X:A', and the section id becomes the pair's second value.
            String selectQuery = "SELECT class_name,section_name,Section_Id FROM Special_Class_Subject_Details group by class_name,section_name,Section_Id";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(new FlaggedPair(cursor.getString(0) + ":" + cursor.getString(1), cursor.getString(2), false));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            // The adapter is created only if the query succeeds; otherwise the recycler is left
            // without one.
            adapter = new SmsAdapter(this, list);
            recycler.setAdapter(adapter);

            setupRecyclerView();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * Lays the items out in two columns, marks the recycler's size as fixed, and keeps up to 20
     * off-screen item views.
     */
    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(gridLayoutManager);

        recycler.setHasFixedSize(true);
        recycler.setItemViewCacheSize(20);
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attendance, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.actionSend:

                // Empty input shows a toast instead of sending; a message of only spaces still
                // counts as text.
                if (text.getText().length() >= 1) {
                    message = text.getText().toString();
                    // Removes every backtick, ampersand, brace and single quote, e.g. "Don't
                    // {bring} A&B" becomes "Dont bring AB".
                    message = message.replace("`", "");
                    message = message.replace("&", "");
                    message = message.replace("}", "");
                    message = message.replace("{", "");
                    message = message.replace("'", "");

                    try {
                        // A send after a failed one starts again from no selection (the lists are fields).
                        recipients = null;
                        recipientIds.clear();
                        selectedRecipients.clear();
                        // Reads the selection from the adapter's static items list and its enabled
                        // flag, not from this activity's list field.
                        for (int i = 0; i < SmsAdapter.items.size(); i++) {
                            // A fresh map on each pass keeps earlier selections from being
                            // overwritten; unselected rows leave their map unused.
                            selectedMap = new HashMap<>();
                            if (SmsAdapter.items.get(i).isEnabled()) {
                                String sectionId = SmsAdapter.items.get(i).getSecond();
                                String className = SmsAdapter.items.get(i).getFirst();
                                // Each map holds one entry, with the section id as key and the
                                // class name as value.
                                selectedMap.put(sectionId, className);
                                selectedRecipients.add(selectedMap);
                            }
                        }
                        // At least one section must be checked; otherwise a toast asks for one and
                        // nothing is sent.
                        if (selectedRecipients.size() > 0) {
                            for (int k = 0; k < selectedRecipients.size(); k++) {
                                selectedMap = selectedRecipients.get(k);
                                // Collects the map keys (section ids), one per selected class.
                                for (String key : selectedMap.keySet()) {
                                    recipientIds.add(key);
                                }
                            }
                            // recipients starts null, so concatenation yields 'null~5~7' for ids 5
                            // and 7; the replace below strips that prefix to leave '5~7'.
                            for (int j = 0; j < recipientIds.size(); j++) {
                                String sectionId = recipientIds.get(j);
                                recipients = recipients + "~" + sectionId;
                            }
                            recipients = recipients.replace("null~", "");
                            // Arguments in order: an empty string, the joined ids, 'Msg', the
                            // cleaned text and the staff id.
                            new UploadTask(this).execute("", recipients, "Msg", message, staffId);
                        } else {
                            Toast.makeText(this, "Please select any one class", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter at least one line text.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.actionRefresh:
                // Restarts this screen with no transition animation, which rebuilds the section
                // list from the database and clears the typed text.
                finish();
                overridePendingTransition(0, 0);
                this.startActivity(new Intent(this.getApplicationContext(), SMSSendActivity.class));
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }

        // Every item, handled or not, also goes to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Asks for confirmation before leaving; the dialog's Yes leaves, other keys go on to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == android.view.KeyEvent.KEYCODE_HOME)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            alertDialogBuilder.setMessage("If you leave before saving, your changes will be lost.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", new SmsSendConfirmExitListener(this));
            alertDialogBuilder.setNegativeButton("No", new SmsCancelDialogListener(this));
            alertDialogBuilder.show();
            // Consumes the key so the activity stays open until the dialog is answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
