/*
 * Handles the About Us back button by finishing that screen and starting MainActivity, passing
 * zero to overridePendingTransition so neither switch shows a transition animation.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;
    AboutUsBackListener(AboutUsActivity act) { this.activity = act; }
    @Override public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0,0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        activity.overridePendingTransition(0,0);
    }
}
