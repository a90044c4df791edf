package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

/**
 * Toolbar back on the history screen: returns to the voice/photo/pdf send menu, as the back key
 * does.
 */
class HistoryVoiceClickListener implements View.OnClickListener {
    final HistoryActivity activity;
    HistoryVoiceClickListener(HistoryActivity act) { this.activity = act; }
    @Override public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), VoiceActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
