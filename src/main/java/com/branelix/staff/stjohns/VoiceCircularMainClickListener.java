/*
 * Click handler that opens MainActivityVoice from the VoiceCircular screen; VoiceCircular is not
 * finished, so it stays on the back stack.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class VoiceCircularMainClickListener implements View.OnClickListener {
    final VoiceCircular circular;

    VoiceCircularMainClickListener(VoiceCircular circular) {
        this.circular = circular;
    }

    @Override
    public void onClick(View view) {
        circular.startActivity(new Intent(circular.getApplicationContext(), MainActivityVoice.class));
    }
}
