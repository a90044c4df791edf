/*
 * Opens a popup under the tapped button with View Post, Edit and Delete as item ids 0, 1 and 2,
 * which PostMenuListener switches on. The view's Type~Id tag, set in ActivityStreamAdapter,
 * becomes the listener's activity id.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class PostPopupClickListener implements View.OnClickListener {

    final ActivityStreamAdapter parent;

    PostPopupClickListener(ActivityStreamAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        String tag = view.getTag().toString();
        Context wrapper = view.getContext();
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenu().add(0, 0, 0, "View Post");
        popupMenu.getMenu().add(0, 1, 0, "Edit");
        popupMenu.getMenu().add(0, 2, 0, "Delete");
        popupMenu.setOnMenuItemClickListener(new PostMenuListener(this, tag));
        popupMenu.show();
    }
}
