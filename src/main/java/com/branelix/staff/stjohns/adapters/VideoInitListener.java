package com.branelix.staff.stjohns.adapters;

import android.util.Log;

import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Once the thumbnail view is initialised, loads the video id at the position captured at bind
 * time.
 */
class VideoInitListener implements com.google.android.youtube.player.o {
    final VideoListAdapter adapter;
    final int position;

    VideoInitListener(VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }

    @Override
    public void a(YouTubeThumbnailView youTubeThumbnailView, com.google.android.youtube.player.d_2 result) {
        // An initialisation failure is only logged.
        Log.e("G0", "Youtube Initialization Failure");
    }

    @Override
    public void a(YouTubeThumbnailView youTubeThumbnailView, com.google.android.youtube.player.q.a_2 loader) {
        loader.c((String) this.adapter.videoIds.get(this.position));
        loader.a(new ThumbnailLoadListener(this, loader));
    }
}
