package com.branelix.staff.stjohns.classwork;

import android.view.View;

class FinishClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

    final EventVideoFragment fragment;

    FinishClickListener(EventVideoFragment eventvideofragment) {
        this.fragment = eventvideofragment;
    }
}
