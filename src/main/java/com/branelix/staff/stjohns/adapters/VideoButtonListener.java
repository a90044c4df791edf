package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Plays a video message. The clicked button's tag holds the item's URL set by VideoAdapter. A
 * YouTube link is opened by URL alone; any other URL is passed with type video/*.
 */
class VideoButtonListener implements View.OnClickListener {
    final VideoAdapter adapter;

    VideoButtonListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            String url = v.getTag().toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (url.toLowerCase().contains("youtu")) {
                intent.setData(Uri.parse(url));
            } else {
                intent.setDataAndType(Uri.parse(url), "video/*");
            }
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when no player can be started for the URL.
            Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
        }
    }
}
