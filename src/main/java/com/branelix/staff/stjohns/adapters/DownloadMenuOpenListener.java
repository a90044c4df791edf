/*
 * Opens a popup anchored to the tapped view with a single "Download Report" item (id 0), whose
 * choice DownloadReportMenuListener handles; the TimeTableAdapter supplies the popup's activity.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class DownloadMenuOpenListener implements View.OnClickListener {
    final TimeTableAdapter owner;

    DownloadMenuOpenListener(TimeTableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(owner.activity, v);
        popup.getMenu().add(0, 0, 0, "Download Report");
        popup.setOnMenuItemClickListener(new DownloadReportMenuListener(this));
        popup.show();
    }
}
