package com.branelix.staff.stjohns.classwork;

import android.view.View;

import com.branelix.staff.stjohns.ItemClickListener;
import com.branelix.staff.stjohns.adapters.VideoListAdapter;

class VideoClickListener
        implements ItemClickListener {

    @Override
    public void onItemClick(View view, int i) {
        if (this.fragment.youtubeFragment != null && this.fragment.youtubePlayer != null) {
            this.adapter.setSelectedPosition(i);
            this.fragment.youtubePlayer.cueVideo(((String) this.fragment.videoIds.get(i)));
        }
    }

    final EventVideoFragment fragment;
    final VideoListAdapter adapter;

    VideoClickListener(EventVideoFragment eventvideofragment, VideoListAdapter videolistadapter) {
        this.fragment = eventvideofragment;
        this.adapter = videolistadapter;
    }
}
