/*
 * Handles the result of loading one YouTube thumbnail: it logs an error, or releases the loader
 * once the image has loaded. VideoInitListener creates it with the loader it just received; the
 * listener argument is not stored.
 */
package com.branelix.staff.stjohns.adapters;

import android.util.Log;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

class ThumbnailLoadListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {
    final YouTubeThumbnailLoader player;

    ThumbnailLoadListener(VideoInitListener videoInitListener, YouTubeThumbnailLoader loader) {
        this.player = loader;
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
        Log.e("G0", "Youtube Thumbnail Error");
    }

    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String str) {
        // After release the loader cannot load again, so each bind has to initialise a new one.
        this.player.release();
    }
}
