/*
 * Starts loading the thumbnail for one list position once the YouTube thumbnail view is
 * initialised. It reads that position's video id from the adapter, gives it to the loader, and
 * registers a ThumbnailLoadListener that releases the loader after loading. A failure is only
 * logged.
 */
package com.branelix.staff.stjohns.adapters;

import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

class VideoInitListener implements YouTubeThumbnailView.OnInitializedListener {
    final VideoListAdapter adapter;
    /**
     * The position is captured when the row is bound and used to index the adapter's video id
     * list.
     */
    final int position;

    VideoInitListener(VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult result) {
        Log.e("G0", "Youtube Initialization Failure");
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader loader) {
        // Each element of videoIds is cast to String, so the list must hold video id strings.
        loader.setVideo((String) this.adapter.videoIds.get(this.position));
        loader.setOnThumbnailLoadedListener(new ThumbnailLoadListener(this, loader));
    }
}
