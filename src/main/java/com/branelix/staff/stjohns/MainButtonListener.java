package com.branelix.staff.stjohns;

import android.view.View;

class MainButtonListener implements View.OnClickListener {
    final MainActivity activity;
    MainButtonListener(MainActivity c) { this.activity = c; }
    @Override public void onClick(View v) {
        activity.showExitDialog();
    }
}
