/*
 * Opens a single-choice dialog of leave reasons from resources when its view is clicked;
 * ReasonChoiceListener writes the choice back to LeaveRequestActivity.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

class ReasonPickerListener implements View.OnClickListener {
    final LeaveRequestActivity activity;

    ReasonPickerListener(LeaveRequestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            String[] reasons = activity.getResources().getStringArray(R.array.leave_reasons);
            ArrayAdapter adapter = new ArrayAdapter(activity.getApplicationContext(), R.layout.list_item_leave_reason, reasons);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_reason);
            // The activity's selectedId marks the pre-checked row, so reopening the dialog shows
            // the last choice checked.
            builder.setSingleChoiceItems(adapter, activity.selectedId, new ReasonChoiceListener(this, reasons));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }
}
