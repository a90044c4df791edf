package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens a period's activity link. The clicked button's tag holds the Activity_URL set by
 * TimeTableAdapter; it is opened with ACTION_VIEW.
 */
class ActionButtonListener implements View.OnClickListener {
    final TimeTableAdapter adapter;

    ActionButtonListener(TimeTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(v.getTag().toString()));
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when no app can open the link.
            Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
        }
    }
}
