/*
 * Closes the hosting activity of the given EventsFragment when the attached view, the screen's
 * back button, is clicked.
 */
package com.branelix.staff.stjohns.classwork;

import android.view.View;

class EventsBackListener implements View.OnClickListener {
    final EventsFragment eventsFragment;

    EventsBackListener(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public void onClick(View view) {
        eventsFragment.getActivity().finish();
    }
}
