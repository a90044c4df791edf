/*
 * Resets the voice-record screen when playback reaches the end: the button shows the play icon
 * again, isPlaying is cleared and the chronometer stops.
 */
package com.branelix.staff.stjohns;

import android.media.MediaPlayer;

class VoiceRecordCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecordActivity activity;

    public void onCompletion(MediaPlayer mediaplayer) {
        activity.playButton.setImageResource(R.drawable.ic_play);
        activity.isPlaying = false;
        activity.chronometer.stop();
    }

    VoiceRecordCompletionListener(VoiceRecordActivity voiceRecordActivity) {
        activity = voiceRecordActivity;
    }
}
