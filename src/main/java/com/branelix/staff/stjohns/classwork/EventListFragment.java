/*
 * Builds the events screen from the local HIFISTAFF database when its view is created. If a
 * network is connected, it first starts EventListLoadTask with the school code. It then counts the
 * TableEventList rows and sets the notification badge to the stored total minus that count.
 * Finally it fills the RecyclerView through EventsAdapter, or shows an info dialog when the table
 * is empty. The events read here are shared through the static eventList and currentEvent.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.adapters.EventsAdapter;
import com.branelix.staff.stjohns.models.MessageRecord;

import java.util.ArrayList;

import ru.nikartm.support.ImageBadgeView;

public class EventListFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * eventCount is the number of stored events; notificationCount is the badge value derived from
     * it.
     */
    int eventCount=0,notificationCount=0;
    TextView titleView;
    ImageView backButton;
    ImageBadgeView notificationBadge;
    RecyclerView.Adapter adapter;
    SQLiteDatabase database;
    /**
     * Static, so every instance shares one list; each onCreateView replaces it with a new one.
     */
    public static ArrayList eventList;
    public static MessageRecord currentEvent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_events, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        titleView = rootView.findViewById(R.id.title);
        backButton = rootView.findViewById(R.id.back);
        eventList =new ArrayList();
        titleView.setText(R.string.school_name);
        // All setup below sits in one try whose catch ignores every exception. A failure such as a
        // missing table stops setup part way, and the rest of the screen stays empty.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                new EventListLoadTask(this).execute(new String[]{getString(R.string.schoolcode)});
            } else {
                Toast.makeText(getActivity(), "No internet connection \n Check your mobile data or Wi-Fi", Toast.LENGTH_LONG).show();
            }
            database = getActivity().openOrCreateDatabase("HIFISTAFF",Context.MODE_PRIVATE,null);

            // A missing badge view is ignored here, but the later badge calls then throw and end
            // the outer try.
            try {
                notificationBadge = rootView.findViewById(R.id.notification);;
                notificationBadge.setOnClickListener(new EventListNotificationListener(this));
            }
            catch(Exception e){}

            Cursor eCursor=database.rawQuery("SELECT * FROM TableEventList", null);
            if (eCursor.getCount() >= 1) {
                eventCount = eCursor.getCount();
            }
            else {
                eventCount = 0;
            }

            eCursor.close();

            // With no stored events, nothing is listed and the badge is left untouched; the dialog
            // below is shown instead.
            if (eventCount >= 1) {

                SharedPreferences prefs =  getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
                String restoredText = prefs.getString("TotalNotifications", "");
                if (restoredText.length() > 0) {
                    notificationCount = Integer.parseInt(restoredText);
                    // For example, a stored "10" with 4 events gives a badge of 6; an empty stored
                    // value gives 0.
                    notificationCount = notificationCount - eventCount;

                } else
                    notificationCount = 0;
                notificationBadge.setBadgeValue(notificationCount);
                notificationBadge.setBadgeOvalAfterFirst(true);
                notificationBadge.setBadgeTextSize((float)16);
                notificationBadge.setMaxBadgeValue(999);
                notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
                notificationBadge.setShowCounter(true);
                // Replaces the list created earlier in this method, so only the rows read here are
                // shown.
                eventList = new ArrayList();

                // The getString indexes 0, 1 and 2 follow this column order: image URL,
                // description, title.
                Cursor c = database.rawQuery("SELECT Event_Image_URL,EventDescription,EventTitle FROM TableEventList", null);

                if (c.moveToFirst()) {
                    do {
                        // currentEvent ends up holding the last row read, since it is reassigned
                        // for every row.
                        currentEvent = new MessageRecord();
                        currentEvent.setImageUrl(c.getString(0));
                        currentEvent.setDescription(c.getString(1));
                        currentEvent.setTitle(c.getString(2));
                        eventList.add(currentEvent);
                    } while (c.moveToNext());
                    adapter = new EventsAdapter(getActivity(), eventList);
                    recyclerView.setAdapter(adapter);
                    setupRecyclerView();
                }
                c.close();
            }
            else{
                AlertDialog.Builder dBox = new AlertDialog.Builder(getActivity());
                dBox.setTitle(getString(R.string.pop_info));
                dBox.setMessage("Hi , We couldn't find any Events. You may sync to view more Events");
                dBox.setCancelable(true);
                dBox.setPositiveButton("OK", new EventListDialogCancelListener(this));
                dBox.show();
            }
        }
        catch(Exception e){}
        // This is attached outside the try, so Back works even when loading failed, as long as the
        // back view exists.
        backButton.setOnClickListener(new EventListBackListener(this));
        return rootView;
    }
    public void setupRecyclerView(){
        // A grid with one column lays the rows out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip full
        // relayouts.
        recyclerView.setHasFixedSize(true);

        // Keeps up to 20 off-screen rows bound, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
