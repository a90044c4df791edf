/*
 * Close control for the no-alerts screen; it just finishes the activity, with no transition
 * override.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class NoAlertsCloseClickListener implements View.OnClickListener {
    final NoAlertsActivity activity;
    NoAlertsCloseClickListener(NoAlertsActivity c) { this.activity = c; }
    @Override public void onClick(View v) {
        activity.finish();
    }
}
