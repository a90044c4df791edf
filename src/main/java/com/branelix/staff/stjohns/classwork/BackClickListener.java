package com.branelix.staff.stjohns.classwork;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EventsFragment2 fragment;


    BackClickListener(EventsFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
