/*
 * Finishes the main screen and opens MenuActivity from the application context, with
 * zero-animation overrides before and after the start so the swap has no transition.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainMenuClickListener(MainActivity c) { this.activity = c; }
    @Override public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
