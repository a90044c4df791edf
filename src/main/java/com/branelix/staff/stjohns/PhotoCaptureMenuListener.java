/*
 * Routes picks from the photo popup menu to ActivityPhotoCapture's static take and choose helpers
 * by item id.
 */
package com.branelix.staff.stjohns;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class PhotoCaptureMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ActivityPhotoCapture activity;

    PhotoCaptureMenuListener(ActivityPhotoCapture capture) {
        activity = capture;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids 0 and 1 must match the ids given when the menu items were added; any other id does
        // nothing but is still reported as handled by returning true.
        switch (item.getItemId()) {
            case 0:
                ActivityPhotoCapture.takePhoto(activity);
                break;
            case 1:
                ActivityPhotoCapture.choosePhoto(activity);
                break;
        }
        return true;
    }
}
