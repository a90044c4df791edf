/*
 * Handles the report popup: item id 0, the only item DownloadMenuOpenListener adds, shows an
 * "Under Development" toast through the time table's activity. Every item returns true, marking
 * the click as handled.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

class DownloadReportMenuListener implements PopupMenu.OnMenuItemClickListener {
    final DownloadMenuOpenListener owner;

    DownloadReportMenuListener(DownloadMenuOpenListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            Toast.makeText(owner.owner.activity, "Under Development", Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
