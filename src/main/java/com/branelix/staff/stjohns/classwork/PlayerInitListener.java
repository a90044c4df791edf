package com.branelix.staff.stjohns.classwork;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Keeps the initialised player in the fragment, so VideoClickListener can cue the tapped video,
 * and cues the first video, the one highlighted at start.
 */
class PlayerInitListener implements YouTubePlayer.OnInitializedListener {
    final EventVideoFragment fragment;
    final YouTubePlayer.PlayerStyle style;

    PlayerInitListener(EventVideoFragment fragment, YouTubePlayer.PlayerStyle style) {
        this.fragment = fragment;
        this.style = style;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        fragment.youtubePlayer = player;
        player.setPlayerStyle(style);
        player.cueVideo((String) fragment.videoIds.get(0));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}
