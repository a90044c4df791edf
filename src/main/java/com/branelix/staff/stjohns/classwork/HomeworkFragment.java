/*
 * Shows one day's shared class activities for a single section and subject, read from the local
 * SQLite database. onCreateView opens the database, reads the staff id, parses the class-details
 * argument and saves it to shared preferences. It starts a HomeworkSyncTask when a network is
 * connected, then fills the list straight away from ClassActivityMaster for today's date. The sync
 * task works directly on this fragment's package-private fields (database, ids, names,
 * selectedDate, activities, adapter, recyclerView), so it can merge server rows and rebuild the
 * same list later on the main thread. The refresh menu item detaches and reattaches the fragment,
 * which runs onCreateView again.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.ActivityStreamAdapter;
import com.branelix.staff.stjohns.models.ActivityItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeworkFragment
        extends Fragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {


        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        View v = layoutInflater.inflate(R.layout.fragment_classwork_stream, viewGroup, false);
        // Without this call onCreateOptionsMenu is never invoked, so the refresh item would not
        // appear.
        this.setHasOptionsMenu(true);

        try {
            // If opening fails, database stays null and every later query throws inside its own
            // try block, so the list is left empty.
            this.database = getActivity().openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception exception) {
        }


        this.recyclerView = v.findViewById(R.id.recycler_view);
        this.classNameText = (TextView) v.findViewById(R.id.className);
        this.backArrow = (ImageView) v.findViewById(R.id.timetable_back_arrow_imageview);
        this.forwardArrow = (ImageView) v.findViewById(R.id.timetable_forward_arrow_imageview);
        this.dateText = (TextView) v.findViewById(R.id.timetable_date_textview);

        this.toolbar = (Toolbar) v.findViewById(R.id.my_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Homework");
        this.toolbar.setTitleTextColor(Color.WHITE);

        // Drawable.setTint exists only from API 21, so older devices keep the icon's default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }
        this.toolbar.setNavigationOnClickListener(new HomeworkBackToRoomListener(this));


        try {
            // Only the first row's StaffId is used; with no rows staffId keeps the empty string
            // set in the constructor.
            Cursor cursor = this.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cursor.moveToFirst()) {
                this.staffId = cursor.getString(0);

            }
            cursor.close();
        } catch (Exception ex) {

        }

        this.floatingMenu = (FloatingActionMenu) v.findViewById(R.id.floating_menu);
        this.fab = (FloatingActionButton) v.findViewById(R.id.fab12);


        this.fab.setOnClickListener(new ShareTextListener(this));

        Date currentDate = new Date();
        String day = dayNameFormat.format(currentDate);
        String date = dateFormat.format(currentDate);

        // The date goes on the first line and the full weekday name on the second; selectedDate
        // keeps only the dd-MM-yyyy part, which is the form stored in Activity_CreatedDate.
        this.dateText.setText(date + "\n" + day);
        this.selectedDate = date;

        try {
            // classDetails: sectionId~subjectId~subjectName~sectionName~className~classId
            this.classDetails = getArguments().getString("classDetails");
            // Example: "3~7~Maths~A~Grade 5~12" gives sectionId 3, subjectId 7, classId 12 and the
            // label "Grade 5|A|Maths". Fewer than six parts, a non-numeric id or missing arguments
            // throws to the outer catch, which skips saving the details and the sync.
            String[] ar = classDetails.split("~");

            this.sectionId = Integer.parseInt(ar[0]);
            this.subjectId = Integer.parseInt(ar[1]);
            className = ar[4];
            sectionName = ar[3];
            subjectName = ar[2];
            classNameText.setText(ar[4] + "|" + ar[3] + "|" + ar[2]);
            this.classId = Integer.parseInt(ar[5]);
            try {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ClassDetails", Context.MODE_PRIVATE).edit();
                editor.putString("ClassDetails", this.classDetails);
                // commit writes synchronously, so the value is stored before the sync task is
                // started.
                editor.commit();
            } catch (Exception ex) {

            }


            ConnectivityManager connectivityManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which counts as
            // offline.
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }

            if (isConnected) {
                HomeworkSyncTask syncTask = new HomeworkSyncTask(this);
                // The staff id becomes params[0] in doInBackground. execute runs onPreExecute at
                // once, but onPostExecute is posted later, so the list loaded below is drawn first
                // and then rebuilt by the task.
                syncTask.execute(new String[]{this.staffId});
            }
        } catch (Exception ex) {
        }


        backArrow.setOnClickListener(new HomeworkPreviousDayListener(this));

        forwardArrow.setOnClickListener(new HomeworkNextDayListener(this));

        try {
            Cursor cursor = null;
            this.activities.clear();
            // The query keeps only 'Share' rows for this section, subject and selected date,
            // newest Activity_CreatedTime text first. Column order must match the indices 0–8 read
            // below and the ActivityItem argument order.
            String strSQL1 = "SELECT Activity_Id,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_CreatedTime,Activity_Type,Activity_TotalPoints,PostCount FROM ClassActivityMaster where section_id=" + this.sectionId + " and subject_id=" + this.subjectId + " and Activity_CreatedDate='" + this.selectedDate + "'" + " and Activity_Type='Share' order by Activity_CreatedTime desc";
            cursor = database.rawQuery(strSQL1, null);

            if (cursor.moveToFirst()) {
                do {
                    String activityId = cursor.getString(0);

                    String activityTopic = cursor.getString(1);
                    String activityTitle = cursor.getString(2);
                    String activityDescription = cursor.getString(3);
                    String activityDueDate = cursor.getString(4);
                    String activityCreatedTime = cursor.getString(5);

                    String activityType = cursor.getString(6);

                    String totalPoints = cursor.getString(7);

                    String postCount = cursor.getString(8);

                    activities.add(new ActivityItem(activityId, activityTopic, activityTitle, activityDescription, activityDueDate, activityCreatedTime, activityType, totalPoints, postCount));

                } while (cursor.moveToNext());
            }
            cursor.close();
            // A new adapter is built around the same activities list on every load; the sync task
            // replaces it the same way.
            adapter = new ActivityStreamAdapter(getActivity(), activities);
            recyclerView.setAdapter(adapter);
            setupRecyclerView();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }


        return v;
    }


    RecyclerView recyclerView;

    RecyclerView.Adapter adapter;
    FloatingActionMenu floatingMenu;
    FloatingActionButton fab;
    /**
     * Shared with HomeworkSyncTask; it is created once and cleared before each reload, so the
     * adapter always holds the same list object.
     */
    ArrayList activities;
    TextView classNameText, dateText;
    SQLiteDatabase database;
    String className, sectionName;
    String classDetails;
    String staffId;
    ImageView forwardArrow, backArrow;
    Toolbar toolbar;
    int sectionId, subjectId, classId;
    int dayOffset = 0;
    String subjectName;
    /**
     * The day whose activities are shown and synced, in dd-MM-yyyy form; the sync task also stores
     * it as Activity_CreatedDate on new rows.
     */
    String selectedDate;
    SimpleDateFormat dayNameFormat, dateFormat;


    /**
     * The empty-string defaults keep staffId, subjectName and selectedDate from being null when
     * the database read or argument parsing fails.
     */
    public HomeworkFragment() {


        dayNameFormat = new SimpleDateFormat("EEEE");
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        classDetails = "";
        staffId = "";
        subjectName = "";
        selectedDate = "";
        activities = new ArrayList();

    }

    /**
     * Sets a vertical linear layout with a fixed size and a cache of 20 off-screen item views; it
     * is called again after each adapter swap.
     */
    public void setupRecyclerView() {
        new GridLayoutManager(getActivity(), 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void onCreate(Bundle saveinstancestate) {
        super.onCreate(saveinstancestate);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        menuinflater.inflate(R.menu.fragmentmenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Refresh destroys and rebuilds this fragment's view, so onCreateView runs again: the
        // arguments are parsed again, a new sync starts and today's date is selected.
        if (menuitem.getItemId() == R.id.actionRefresh) {

            try {

                // From API 24 the detach and attach each run in their own commitNow transaction;
                // on older versions a single commit queues both steps to run later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.detach(this);
                    fragmentTransaction.commitNow();

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.attach(this);
                    ft.commitNow();
                } else {
                    FragmentTransaction xfragmentTransaction = getFragmentManager().beginTransaction();
                    xfragmentTransaction.detach(this);
                    xfragmentTransaction.attach(this);
                    xfragmentTransaction.commit();
                }
            } catch (Exception e) {
            }


        }
        // The item is reported as not consumed, even after a refresh.
        return false;
    }
}
