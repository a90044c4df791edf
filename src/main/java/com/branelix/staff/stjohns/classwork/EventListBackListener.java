/*
 * Closes the activity hosting the events fragment with no exit animation and opens no other
 * screen, so the previous screen on the back stack shows.
 */
package com.branelix.staff.stjohns.classwork;

import android.view.View;

class EventListBackListener implements View.OnClickListener {
    final EventListFragment fragment;


    EventListBackListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
