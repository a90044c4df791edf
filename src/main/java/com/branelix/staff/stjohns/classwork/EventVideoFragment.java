/*
 * Builds a screen of school event videos: a horizontal list, an embedded YouTube player and a
 * notification badge. On view creation it opens the local SQLite database and sets the badge to a
 * stored total minus the number of TableEventTextMessage rows. When online it starts a background
 * sync with the school code, then loads YouTube IDs from TableYoutubeVideo, or from a bundled
 * resource array when that table is empty. The collected IDs in videoIds feed the adapter, and
 * helper listener classes receive this fragment to handle back, badge, player and item taps. The
 * database, badge, loading and player stages each sit in a try block that swallows exceptions, so
 * a failure skips only that stage.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.RecyclerItemClickListener;
import com.branelix.staff.stjohns.adapters.VideoListAdapter;

import java.util.ArrayList;
import java.util.Collections;

import ru.nikartm.support.ImageBadgeView;

public class EventVideoFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * videoCount holds two different counts in turn: first the event message rows used for the
     * badge, then the video rows used to choose the ID source.
     */
    int videoCount=0,notificationCount=0;
    SQLiteDatabase database;
    ImageBadgeView notificationBadge;
    String[] videoIdArray=null;
    /**
     * Filled from the database cursor and then copied into videoIdArray; videoIds is the list the
     * adapter actually shows.
     */
    ArrayList videoIdList=new ArrayList();
    ImageView backButton;
    TextView titleView;
    Fragment youtubeFragment;
    YouTubePlayer youtubePlayer;
    ArrayList videoIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_eventvideo, container, false);
        backButton = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(R.string.school_name);


        backButton.setOnClickListener(new VideoBackListener(this));

        try {
            // If opening fails, database stays null, so the badge query below throws and the whole
            // badge setup is skipped by its catch.
            database = getActivity().openOrCreateDatabase("HIFISTAFF",Context.MODE_PRIVATE,null);
        }catch (Exception exception){}

        try {
            notificationBadge = rootView.findViewById(R.id.notification);;
            notificationBadge.setOnClickListener(new VideoNotificationListener(this));
            Cursor vCursor=database.rawQuery("SELECT * FROM TableEventTextMessage", null);
            if (vCursor.getCount() >= 1) {
                videoCount = vCursor.getCount();
            }
            else {
                videoCount = 0;
            }
            vCursor.close();

            SharedPreferences prefs =  getActivity().getSharedPreferences("TotalNotifications", Context.MODE_PRIVATE);
            String restoredText = prefs.getString("TotalNotifications", "");
            // An empty or missing pref gives a badge of 0; a non-numeric value makes parseInt
            // throw, and the catch skips the remaining badge styling.
            if (restoredText.length() > 0) {
                notificationCount = Integer.parseInt(restoredText);
                // For example, a stored "12" with 5 message rows shows a badge of 7.
                notificationCount = notificationCount - videoCount;

            } else
                notificationCount = 0;
            notificationBadge.setBadgeValue(notificationCount);
            notificationBadge.setBadgeOvalAfterFirst(true);
            notificationBadge.setBadgeTextSize((float)16);
            notificationBadge.setMaxBadgeValue(999);
            notificationBadge.setBadgeBackground(getResources().getDrawable(R.drawable.rounded_rectangle));
            notificationBadge.setShowCounter(true);
        }
        catch(Exception e){}

        // Resetting these matters because onCreateView can run again on the same fragment
        // instance, and without it IDs from an earlier view would be added again.
        videoIdList.clear();
        videoIdArray = new String[] {};
        videoIds=new ArrayList();

        try {
            if (isNetworkAvailable()) {
                // The sync starts before the local table is read, so this pass shows whatever rows
                // are already stored.
                new YoutubeVideoSyncTask(this).execute(new String[]{getString(R.string.schoolcode)});
            } else {
                Toast.makeText(getActivity(), "No internet connection \n Check your mobile data or Wi-Fi", Toast.LENGTH_LONG).show();
            }

            // Opened a second time here, so loading still works if the earlier open in the badge
            // block failed.
            database = getActivity().openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);

            Cursor vCursor = database.rawQuery("SELECT * FROM TableYoutubeVideo", null);
            if (vCursor.getCount() >= 1) {
                videoCount = vCursor.getCount();
            } else {
                videoCount = 0;
            }
            vCursor.close();

            if (videoCount >= 1) {
                Cursor vCursor2 = database.rawQuery("SELECT YoutubeId FROM TableYoutubeVideo", null);
                if (vCursor2.moveToFirst()) {
                    do {
                        String youtubeId = vCursor2.getString(0);
                        videoIdList.add(youtubeId);
                    } while (vCursor2.moveToNext());
                }
                vCursor2.close();
                // For example, three stored rows give a three-element array, and videoIds ends up
                // with the same three IDs in cursor order.
                videoIdArray = (String[]) videoIdList.toArray(new String[videoIdList.size()]);

                Collections.addAll(videoIds, videoIdArray);
            }
            else {
                // With no stored rows, the bundled IDs are shown, and the sync task is started
                // once more when online.
                videoIdArray = getResources().getStringArray(R.array.video_id_array);
                Collections.addAll(videoIds, videoIdArray);
                if (isNetworkAvailable()) {
                    new YoutubeVideoSyncTask(this).execute(new String[]{getString(R.string.schoolcode)});
                } else {
                    Toast.makeText(getActivity(), "No internet connection \n Check your mobile data or Wi-Fi", Toast.LENGTH_LONG).show();
                }

            }
        }
        catch (Exception e){}
        youtubeFragment = getChildFragmentManager().findFragmentById(R.id.youtube_player_fragment);

        // Player initialisation is skipped when the layout holds no player fragment; the list
        // below is still set up.
        if (youtubeFragment != null) {
            try {
                YouTubePlayer.PlayerStyle option = YouTubePlayer.PlayerStyle.DEFAULT;
                // PlayerInitListener keeps the player in youtubePlayer, styles it and cues the first video
                ((YouTubePlayerSupportFragment) youtubeFragment).initialize("YOUR_YOUTUBE_API_KEY", new PlayerInitListener(this, option));
            }
            catch (Exception e) {
            }
        }

        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Specify an adapter
        final VideoListAdapter adapter = new VideoListAdapter(getActivity(), videoIds);
        recyclerView.setAdapter(adapter);

        // Taps are routed through RecyclerItemClickListener to a VideoClickListener that holds
        // both this fragment and the adapter.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(),new VideoClickListener(this,adapter)));

        return rootView;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; otherwise the result is whether
        // that network is connected.
        return ((activeNetworkInfo != null) && activeNetworkInfo.isConnected());
    }

}
