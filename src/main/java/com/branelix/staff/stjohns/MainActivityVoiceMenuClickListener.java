/*
 * Replaces the voice screen with MenuActivity. It finishes the current activity, then starts the
 * menu from the application context, overriding the pending transition with zero animations both
 * times so neither step animates.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class MainActivityVoiceMenuClickListener implements View.OnClickListener {
    final MainActivityVoice activity;

    MainActivityVoiceMenuClickListener(MainActivityVoice mainActivityVoice) {
        this.activity = mainActivityVoice;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MenuActivity.class));
        this.activity.overridePendingTransition(0, 0);
    }
}
