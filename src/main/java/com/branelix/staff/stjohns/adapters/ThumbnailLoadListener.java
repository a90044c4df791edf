package com.branelix.staff.stjohns.adapters;

import android.util.Log;

import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Handles the result of one thumbnail load. The first constructor argument is not kept.
 */
class ThumbnailLoadListener implements com.google.android.youtube.player.n {
    final com.google.android.youtube.player.q.a_2 player;

    ThumbnailLoadListener(VideoInitListener videoInitListener, com.google.android.youtube.player.q.a_2 loader) {
        this.player = loader;
    }

    @Override
    public void a(YouTubeThumbnailView youTubeThumbnailView, com.google.android.youtube.player.m errorReason) {
        // Load errors are only logged.
        Log.e("G0", "Youtube Thumbnail Error");
    }

    @Override
    public void a(YouTubeThumbnailView youTubeThumbnailView, String str) {
        this.player.d();
    }
}
