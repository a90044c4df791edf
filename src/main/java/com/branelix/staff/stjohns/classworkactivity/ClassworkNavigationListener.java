/*
 * Bottom-navigation handler for the classwork screen. The classwork and stream items each build a
 * fresh fragment, hand it the activity's classDetails under the key "classDetails" and swap it
 * into frame_container, while the main-menu item only shows a toast. Returning true marks the
 * tapped item as selected.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.classwork.ClassworkFragment;
import com.branelix.staff.stjohns.classwork.HomeworkFragment;

class ClassworkNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final ShowClassworkActivity activity;

    ClassworkNavigationListener(ShowClassworkActivity showClassworkActivity) {
        activity = showClassworkActivity;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        // Both stay unassigned on the branches that return early, so only the two fragment cases
        // reach the transaction below.
        final Fragment fragment;final Bundle bundle;
        switch (menuItem.getItemId()) {
            case R.id.classwork:
                bundle=new Bundle();
                bundle.putString("classDetails", activity.classDetails);
                fragment = new ClassworkFragment();
                break;
            case R.id.mainmenu:
                Toast.makeText(activity,"Under Development",Toast.LENGTH_LONG).show();
                // False keeps the previously selected tab highlighted, because no fragment was
                // swapped.
                return false;
            case R.id.stream:
                bundle=new Bundle();
                bundle.putString("classDetails", activity.classDetails);
                fragment = new HomeworkFragment();
                break;
            default:
                return false;
        }
        fragment.setArguments(bundle);
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // Each swap goes on the back stack, so Back steps through earlier tabs before leaving the
        // activity.
        transaction.addToBackStack(null);
        transaction.commit();
        return true;
    }
}
