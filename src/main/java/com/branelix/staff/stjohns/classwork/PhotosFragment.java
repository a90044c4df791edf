/*
 * Builds the photos screen from two sources. One is a download, started only when the device
 * reports an active connection. The other is the photo rows already stored in TableEventList of
 * the private "HIFISTAFF" database, which are shown at once as image URL and title pairs. When
 * stored rows exist, a badge is set up; otherwise an info dialog says none were found.
 * PhotosLoadTask shares the static photoList and currentPhoto and the database, adapter and
 * recyclerView fields. PhotosNotificationListener reads photoCount and rewrites unreadCount when
 * the badge is clicked.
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
import com.branelix.staff.stjohns.adapters.PhotoAdapter;
import com.branelix.staff.stjohns.models.CaptionHolder;

import java.util.ArrayList;

import ru.nikartm.support.ImageBadgeView;

public class PhotosFragment extends Fragment {
    /**
     * Static and shared with PhotosLoadTask. It holds whichever record was built last, not a
     * user's selection.
     */
    public static CaptionHolder currentPhoto = null;
    /**
     * Reset by each onCreateView and rebuilt by PhotosLoadTask; both hand it to a PhotoAdapter.
     */
    public static ArrayList photoList = null;
    RecyclerView recyclerView;


    ImageBadgeView notificationBadge;
    RecyclerView.Adapter adapter;
    SQLiteDatabase database;
    TextView titleView;
    ImageView backButton;
    /**
     * Stored row count. PhotosNotificationListener subtracts it again on each badge click, so it
     * must be set before that.
     */
    int photoCount=0;
    /**
     * Set here for the badge and recomputed by PhotosNotificationListener on click.
     */
    int unreadCount=0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_photos, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        titleView = (TextView) view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back);
        photoList = new ArrayList<CaptionHolder>();
        titleView.setText(R.string.school_name);
        try {
            boolean connected=false;
            ConnectivityManager  connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null with no network, which counts as offline. Offline
            // only skips the download; stored photos are still shown.
            if(networkInfo!=null && networkInfo.isConnected()){
                connected = true;
            }else{
                connected=false;
            }
            if(connected){
                // The one-element array arrives as parameters[0] in PhotosLoadTask.doInBackground.
                new PhotosLoadTask(this).execute(new String[]{getString(R.string.schoolcode)});
            }
            else{
                Toast.makeText(getActivity(), "No internet connection \n Check your mobile data or Wi-Fi", Toast.LENGTH_LONG).show();
            }
            // Opened after the task starts but still in time for it. PhotosLoadTask reads this
            // field in onPostExecute, which runs on the main thread after this method has
            // returned.
            database = getActivity().openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
            try{
                notificationBadge = (ImageBadgeView)view.findViewById(R.id.notification);
                notificationBadge.setOnClickListener(new PhotosNotificationListener(this));
            }catch(Exception ex){}
            // Stored photos are subtracted from the total notification count
            Cursor cursor = database.rawQuery("SELECT * FROM TableEventList", null);
            // getCount gives the number of stored rows; zero leads to the empty-photos dialog
            // below.
            if (cursor.getCount() >= 1) {
                photoCount = cursor.getCount();
            }else{
                photoCount = 0;
            }
            cursor.close();

            if(photoCount>=1){
                SharedPreferences prefs = getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
                String totalNotifications = prefs.getString("TotalNotifications", "");
                if (totalNotifications.length()>0){
                    // Example: a saved "20" with 8 stored photos gives a badge of 12, and a
                    // missing value gives 0. A non-numeric value throws, and the outer catch then
                    // skips the badge and the list.
                    unreadCount = Integer.parseInt(totalNotifications)-photoCount;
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
                photoList = new ArrayList<CaptionHolder>();
                // The column order fixes the indexes read below: 0 is the image URL and 1 is the
                // title.
                Cursor c = database.rawQuery("SELECT Event_Image_URL,EventTitle FROM TableEventList", null);
                if (c.moveToFirst()) {
                    do {
                        currentPhoto = new CaptionHolder();
                        currentPhoto.setImageUrl(c.getString(0));
                        currentPhoto.setTitle(c.getString(1));
                        photoList.add(currentPhoto);
                    } while (c.moveToNext());
                    adapter = new PhotoAdapter(getActivity(), photoList);
                    recyclerView.setAdapter(adapter);
                    // The layout manager and caching are set only after the adapter, and only when
                    // at least one row was read.
                    setupRecyclerView();
                }
                c.close();
            }else {
                // Shown when no photos are stored, even while a started download may still fill
                // the list afterwards.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.pop_info));
                alertDialogBuilder.setMessage("Hi , We couldn't find any Photos. You may sync to view more Photos");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK", new PhotosDialogCancelListener(this));
                alertDialogBuilder.show();
            }
        } catch (Exception ex) {
        }
        // Wired outside the try so the back button works even when loading fails part-way.
        backButton.setOnClickListener(new PhotosBackListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {super.onCreate(bundle);}

    /**
     * A one-column GridLayoutManager lays rows out as a vertical list. PhotosLoadTask calls this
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
