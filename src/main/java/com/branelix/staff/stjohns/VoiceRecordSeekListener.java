/*
 * Moves playback when the user drags the seek bar; progress set by code is ignored, as is any
 * change while mediaPlayer is null.
 */
package com.branelix.staff.stjohns;

import android.os.SystemClock;
import android.widget.SeekBar;

class VoiceRecordSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceRecordActivity activity;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mediaPlayer != null && fromUser) {
            activity.mediaPlayer.seekTo(progress);
            // Sets the chronometer base to now minus the new position so it shows the playback
            // time, e.g. 00:30 after seeking to 30000 ms.
            activity.chronometer.setBase(SystemClock.elapsedRealtime() - activity.mediaPlayer.getCurrentPosition());
            activity.playPosition = progress;
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    VoiceRecordSeekListener(VoiceRecordActivity voiceRecordActivity) {
        activity = voiceRecordActivity;
    }
}
