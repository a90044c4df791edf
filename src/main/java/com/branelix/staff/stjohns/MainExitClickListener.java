/*
 * Exit control handler; each click only calls the main activity's showExitDialog, just as the back
 * control does.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class MainExitClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainExitClickListener(MainActivity c) { this.activity = c; }
    @Override public void onClick(View v) {
        activity.showExitDialog();
    }
}
