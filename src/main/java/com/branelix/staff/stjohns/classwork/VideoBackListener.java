/*
 * Click handler that closes the activity hosting the given EventVideoFragment by calling finish()
 * on it.
 */
package com.branelix.staff.stjohns.classwork;

import android.view.View;

class VideoBackListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

    final EventVideoFragment fragment;

    VideoBackListener(EventVideoFragment fragment) {
        this.fragment = fragment;
    }
}
