/*
 * Maps bottom-navigation selections on the dashboard to screens. Four items swap in a new fragment
 * through the dashboard's loadFragment, and the main-menu item starts MenuActivity instead.
 * Returning true tells the navigation view to mark the item as selected. The main-menu item and
 * unknown items fall through to return false, so the highlighted tab stays where it was.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branelix.staff.stjohns.classwork.EventVideoFragment;
import com.branelix.staff.stjohns.classwork.EventsFragment;
import com.branelix.staff.stjohns.classwork.EventListFragment;
import com.branelix.staff.stjohns.classwork.PhotosFragment;

class DashboardNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final Dashboard dashboard;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Fragment fragment = null;
        switch (menuItem.getItemId()) {
            default:
                break;
            case R.id.notification:
                fragment = new EventsFragment();
                dashboard.loadFragment(fragment);
                return true;
            // Opens a separate activity rather than a fragment, then breaks to return false so the
            // bottom bar does not move its selection to this item.
            case R.id.mainmenu:
                dashboard.startActivity(new Intent(dashboard, MenuActivity.class));
                break;
            case R.id.photos:
                fragment = new PhotosFragment();
                dashboard.loadFragment(fragment);
                return true;
            case R.id.events:
                fragment = new EventListFragment();
                dashboard.loadFragment(fragment);
                return true;
            case R.id.videos:
                fragment = new EventVideoFragment();
                dashboard.loadFragment(fragment);
                return true;
        }
        return false;
    }

    DashboardNavigationListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }
}
