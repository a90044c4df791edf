package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class VoiceMenuClickListener2 implements View.OnClickListener {
    final VoiceCircular circular;

    VoiceMenuClickListener2(VoiceCircular circular) {
        this.circular = circular;
    }

    /**
     * Opens MainActivityVoice on top; the circular screen is not finished, so Back returns to it.
     */
    @Override
    public void onClick(View view) {
        circular.startActivity(new Intent(circular.getApplicationContext(), MainActivityVoice.class));
    }
}
