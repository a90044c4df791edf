/*
 * Decides where a tap on alerts leads. It reads the stored notification total from shared
 * preferences and subtracts the screen's messageCount to get an unread count. It then opens
 * Dashboard when that count is above zero and NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class AlertsClickListener implements View.OnClickListener {
    final EditStaffTimeTable timeTable;

    AlertsClickListener(EditStaffTimeTable editStaffTimeTable) {
        this.timeTable = editStaffTimeTable;
    }

    @Override
    public void onClick(View v) {
        String temp = this.timeTable.getSharedPreferences("TotalNotifications", 0).getString("TotalNotifications", "");
        if (temp.length() > 0) {
            // Example: a stored "12" with messageCount 9 gives unreadCount 3, so Dashboard opens.
            // A stored value that is not a number makes parseInt throw here.
            this.timeTable.unreadCount = Integer.parseInt(temp) - this.timeTable.messageCount;
        } else {
            EditStaffTimeTable editStaffTimeTable = this.timeTable;
            editStaffTimeTable.unreadCount = 0;
        }
        this.timeTable.startActivity(this.timeTable.unreadCount > 0 ? new Intent(this.timeTable, Dashboard.class) : new Intent(this.timeTable, NoAlertsActivity.class));
    }
}
