/*
 * Handles a tap in EventVideoFragment's video list: when both the player fragment and the player
 * exist, it marks the tapped position in the adapter and cues the video id at the same index in
 * videoIds.
 */
package com.branelix.staff.stjohns.classwork;

import android.view.View;

import com.branelix.staff.stjohns.ItemClickListener;
import com.branelix.staff.stjohns.adapters.VideoListAdapter;

class VideoClickListener
        implements ItemClickListener {

    @Override
    public void onItemClick(View view, int position) {
        if (this.fragment.youtubeFragment != null && this.fragment.youtubePlayer != null) {
            this.adapter.setSelectedPosition(position);
            this.fragment.youtubePlayer.cueVideo(((String) this.fragment.videoIds.get(position)));
        }
    }

    final EventVideoFragment fragment;
    final VideoListAdapter adapter;

    VideoClickListener(EventVideoFragment fragment, VideoListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
