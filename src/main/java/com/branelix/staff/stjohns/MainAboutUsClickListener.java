/*
 * Finishes the main screen and opens AboutUsActivity from the application context, with
 * zero-animation overrides on both sides so the switch shows no transition.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class MainAboutUsClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainAboutUsClickListener(MainActivity c) { this.activity = c; }
    @Override public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), AboutUsActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
