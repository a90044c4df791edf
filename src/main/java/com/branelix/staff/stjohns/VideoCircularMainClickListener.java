/*
 * Opens MainActivityVoice from the video circular screen, using an intent built from the
 * application context. The circular screen is not finished, so it stays beneath the new one.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class VideoCircularMainClickListener implements View.OnClickListener {

    final VideoCircular circular;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(circular.getApplicationContext(), MainActivityVoice.class);
        circular.startActivity(intent);
    }

    VideoCircularMainClickListener(VideoCircular circular) {
        this.circular = circular;
    }
}
