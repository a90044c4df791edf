/*
 * Builds the events screen from two sources. One is a fresh download, started only when the device
 * reports an active connection. The other is the events already stored in TableEventTextMessage of
 * the private "HIFISTAFF" database, which are shown at once. When stored events exist, a badge
 * shows the saved total notification count minus the stored event count; otherwise an info dialog
 * says none were found. EventsLoadTask shares this fragment's state: it rebuilds the static
 * eventList and currentEvent, writes through the database field, and installs its own adapter on
 * recyclerView. Both paths call setupRecyclerView after setting an adapter.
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
import com.branelix.staff.stjohns.adapters.TextEventsAdapter;
import com.branelix.staff.stjohns.models.ContactRecord;

import java.util.ArrayList;

import ru.nikartm.support.ImageBadgeView;

public class EventsFragment extends Fragment {
    /**
     * Static and shared with EventsLoadTask. It holds whichever record was built last, not a
     * user's selection.
     */
    public static ContactRecord currentEvent = null;
    /**
     * Reset by each onCreateView and rebuilt by EventsLoadTask; both hand it to a
     * TextEventsAdapter.
     */
    public static ArrayList eventList = null;
    RecyclerView recyclerView;


    ImageBadgeView notificationBadge;
    RecyclerView.Adapter adapter;
    SQLiteDatabase database;
    TextView titleView;
    ImageView backButton;
    /**
     * Number of rows stored in TableEventTextMessage. It stays 0 until counted.
     */
    int eventCount=0;
    int unreadCount=0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_events_text, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        titleView = (TextView) view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back);
        titleView.setText(R.string.school_name);
        eventList = new ArrayList<ContactRecord>();
        try {
            boolean connected=false;
            ConnectivityManager  connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null with no network, which counts as offline. Offline
            // only skips the download; stored events are still shown.
            if(networkInfo!=null && networkInfo.isConnected()){
                connected = true;
            }else{
                connected=false;
            }

            if(connected){
                // The one-element array arrives as parameters[0] in EventsLoadTask.doInBackground.
                new EventsLoadTask(this).execute(new String[]{getString(R.string.schoolcode)});
            }
            else{
                Toast.makeText(getActivity(), "No internet connection \n Check your mobile data or Wi-Fi", Toast.LENGTH_LONG).show();
            }
            // Opened after the task starts but still in time for it. EventsLoadTask reads this
            // field in onPostExecute, which runs on the main thread after this method has
            // returned.
            database = getActivity().openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
            // This row count alone decides between the stored list and the empty-events dialog.
            eventCount = (int) android.database.DatabaseUtils.queryNumEntries(database, "TableEventTextMessage");
            try{
                notificationBadge = (ImageBadgeView)view.findViewById(R.id.notification);
                notificationBadge.setOnClickListener(new EventsNotificationListener(this));
            }catch(Exception ex){}
            if(eventCount>=1){
                SharedPreferences prefs = getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
                String totalNotifications = prefs.getString("TotalNotifications", "");
                // Example: a saved "12" with 5 stored events gives a badge of 7, and a missing
                // value gives 0. A non-numeric value throws, and the outer catch then skips the
                // badge and the list.
                if (totalNotifications.length()>0){
                    unreadCount = Integer.parseInt(totalNotifications)-eventCount;
                }else{
                    unreadCount=0;
                }
                notificationBadge.setBadgeValue(unreadCount);
                notificationBadge.setBadgeOvalAfterFirst(true);
                notificationBadge.setBadgeTextSize(16.0F);
                // Larger badge values are capped for display at 999.
                notificationBadge.setMaxBadgeValue(999);
                notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
                notificationBadge.setShowCounter(true);

                // Replaced rather than appended to, so rows are not doubled when a list already
                // exists.
                eventList = new ArrayList<ContactRecord>();
                Cursor c = database.rawQuery("SELECT EventTitle,EventDescription,EventDate FROM TableEventTextMessage", null);
                if (c.moveToFirst()) {
                    do {
                        currentEvent = new ContactRecord();
                        currentEvent.setTitle(c.getString(0));
                        currentEvent.setDescription(c.getString(1));
                        currentEvent.setDate(c.getString(2));
                        eventList.add(currentEvent);
                    } while (c.moveToNext());
                    adapter = new TextEventsAdapter(getActivity(), eventList);
                    recyclerView.setAdapter(adapter);
                    // The layout manager and caching are set only after the adapter, and only when
                    // at least one row was read.
                    setupRecyclerView();
                }
                c.close();

            } else {
                // Shown when no events are stored, even while a started download may still fill
                // the list afterwards.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setTitle(getString(R.string.pop_info));
                alertDialogBuilder.setMessage("Hi , We couldn't find any Events. You may sync to view more Events");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK", new EventsDialogCancelListener(this));
                alertDialogBuilder.show();
            }
        } catch(Exception ex){

        }
        // Wired outside the try so the back button works even when loading fails part-way.
        backButton.setOnClickListener(new EventsBackListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {super.onCreate(bundle);}

    /**
     * A one-column GridLayoutManager lays rows out as a vertical list. EventsLoadTask calls this
     * again after installing its own adapter.
     */
    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }


}
