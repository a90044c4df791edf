/*
 * Shows one class's homework activity stream for a chosen day, read from the local HIFISTAFF
 * database, and lets staff step day by day or open the assignment and question screens.
 * onCreateView opens the database, reads the staff id, parses the class passed in the arguments,
 * starts a ClassworkFetchTask when a network is connected, and fills the list from
 * ClassActivityMaster at once. The package-private fields are shared state: the day listeners
 * change dayOffset and activityDate, and the fetch task reads the ids and date and replaces
 * activities and adapter. Refresh in the options menu detaches and reattaches the fragment so that
 * onCreateView runs again.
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

public class ClassworkFragment extends androidx.fragment.app.Fragment {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    Toolbar toolbar;
    FloatingActionMenu floatingMenu;

    FloatingActionButton assignmentButton;
    FloatingActionButton questionButton;

    /**
     * Opened in onCreateView; if opening throws it stays null, and each later query fails into its
     * own catch.
     */
    SQLiteDatabase database;

    /**
     * Shared with the day listeners; dateFormat's dd-MM-yyyy text is also the value stored in and
     * matched against Activity_CreatedDate.
     */
    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    TextView classNameView;
    ImageView backArrow, forwardArrow;
    TextView dateText;

    /**
     * These stay 0 if the arguments cannot be parsed, and the queries then match section 0 and
     * subject 0.
     */
    int sectionId = 0, subjectId = 0, classId = 0;
    /**
     * Number of days from today for the date shown; the previous and next listeners step it by one
     * and add it to the current date.
     */
    int dayOffset = 0;
    /**
     * activityDate holds the dd-MM-yyyy day whose activities are fetched and listed.
     */
    String className, subjectName, sectionName = "", activityDate = "";
    /**
     * The raw ~-separated class string from the arguments, passed on as classValue to the
     * assignment and question screens.
     */
    String classDetails = "";
    String staffId;

    /**
     * A raw list shared with the adapter; the fetch task clears and refills the same instance.
     */
    ArrayList activities = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classwork_create, container, false);
        setHasOptionsMenu(true);

        try {
            database = getActivity().openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception ignored) {
        }

        recyclerView = rootView.findViewById(R.id.recycler_view);
        classNameView = rootView.findViewById(R.id.className);
        backArrow = rootView.findViewById(R.id.timetable_back_arrow_imageview);
        forwardArrow = rootView.findViewById(R.id.timetable_forward_arrow_imageview);
        dateText = rootView.findViewById(R.id.timetable_date_textview);

        toolbar = rootView.findViewById(R.id.my_toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Activity");
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.google_white));
        }

        toolbar.setNavigationOnClickListener(new ClassworkBackToRoomListener(this));

        floatingMenu = rootView.findViewById(R.id.floating_menu);

        assignmentButton = rootView.findViewById(R.id.fab12);
        assignmentButton.setOnClickListener(new OpenHomeworkAssignmentListener(this));

        questionButton = rootView.findViewById(R.id.fab22);
        questionButton.setOnClickListener(new OpenHomeworkQuestionListener(this));

        try {
            // Takes StaffId from the first registration row; if there is none, staffId stays null
            // and is still passed to the fetch task.
            Cursor curStaff = database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (curStaff.moveToFirst()) {
                staffId = curStaff.getString(curStaff.getColumnIndex("StaffId"));
            }
            curStaff.close();
        } catch (Exception ignored) {
        }

        Date date = new Date();
        String weekday = weekdayFormat.format(date);
        String today = dateFormat.format(date);
        dateText.setText(today + "\n" + weekday);
        // Starts on today, which matches dayOffset 0.
        activityDate = today;

        try {
            classDetails = getArguments().getString("classDetails");
            // Fields by index are 0 section id, 1 subject id, 2 subject name, 3 section name, 4
            // class name and 5 class id, so "7~9~Maths~A~Grade 5~3" gives section 7, subject 9 and
            // class 3; fewer than six parts throw into the catch below.
            String[] classStr = classDetails.split("~");

            sectionId = Integer.parseInt(classStr[0]);
            subjectId = Integer.parseInt(classStr[1]);
            className = classStr[4];
            subjectName = classStr[2];
            sectionName = classStr[3];

            classNameView.setText(classStr[4] + "|" + classStr[3] + "|" + classStr[2]);
            // classId is parsed after the others, so a bad sixth field leaves section and subject
            // set but skips the save and the fetch below.
            classId = Integer.parseInt(classStr[5]);

            try {
                // Stores the class string in the ClassDetails preferences file under the same key;
                // commit writes it synchronously.
                SharedPreferences classSettings = getActivity().getSharedPreferences("ClassDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor classEdit = classSettings.edit();
                classEdit.putString("ClassDetails", classDetails);
                classEdit.commit();
            } catch (Exception ignored) {
            }

            ConnectivityManager connManager =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo subInfo = connManager.getActiveNetworkInfo();
            // With no active network, or one that is not connected, the fetch is skipped and the
            // list below still shows what is stored locally.
            boolean isInternetAvailable = subInfo != null && subInfo.isConnected();

            if (isInternetAvailable) {
                ClassworkFetchTask fetchTask = new ClassworkFetchTask(this);
                // The task runs in the background and reloads the list itself when it finishes, so
                // the local load below shows stored rows first.
                fetchTask.execute(staffId);
            }
        } catch (Exception ignored) {
        }

        backArrow.setOnClickListener(new ClassworkPreviousDayListener(this));
        forwardArrow.setOnClickListener(new ClassworkNextDayListener(this));

        try {
            // Cleared first so that a refresh through detach and attach does not append to the old
            // list.
            activities.clear();

            // The same query ClassworkFetchTask runs after a fetch: Share activities are left out
            // and the newest created time comes first.
            Cursor cursor = database.rawQuery("SELECT Activity_Id,Activity_Topic,Activity_Title,Activity_Description,Activity_DueDate,Activity_CreatedTime,Activity_Type,Activity_TotalPoints,PostCount FROM ClassActivityMaster where section_id=" + sectionId + " and subject_id=" + subjectId + " and Activity_Type<>'Share' and Activity_CreatedDate='" + activityDate + "' order by Activity_CreatedTime desc", null);

            if (cursor.moveToFirst()) {
                do {
                    ActivityItem activityItem = new ActivityItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8));
                    activities.add(activityItem);
                } while (cursor.moveToNext());
            }
            cursor.close();

            adapter = new ActivityStreamAdapter(getActivity(), activities);
            recyclerView.setAdapter(adapter);

            setupRecyclerView();
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
        return rootView;
    }

    /**
     * A one-column grid, laid out like a vertical list; fixed size and a view cache of 20 cut
     * rebinding while scrolling.
     */
    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragmentmenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item falls through to return false.
        if (id == R.id.actionRefresh) {
            try {
                // Detach and re-attach the fragment to reload it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FragmentTransaction detachTransaction = getFragmentManager().beginTransaction();
                    detachTransaction.detach(this);
                    detachTransaction.commitNow();
                    FragmentTransaction attachTransaction = getFragmentManager().beginTransaction();
                    attachTransaction.attach(this);
                    attachTransaction.commitNow();
                } else {
                    androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.detach(this);
                    ft.attach(this);
                    ft.commit();
                }
            } catch (Exception ignored) {
            }
        }
        // Returns false even after a refresh, so the item is not reported as handled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
