// A small working stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi), which no
// package registry serves: a player fragment (an androidx Fragment here) that shows the id of the
// video it was asked to cue.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView screen;
    private String cuedVideo = "";
    private YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setText(cuedVideo);
        return screen;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideo = videoId;
                if (screen != null) {
                    screen.setText(videoId);
                }
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
                playerStyle = style;
            }
        }, false);
    }
}
