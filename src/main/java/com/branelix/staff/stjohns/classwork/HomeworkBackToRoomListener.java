/*
 * Back-button handler that finishes the host activity and opens NewHomeWorkRoom in its place,
 * passing 0, 0 to overridePendingTransition so that neither the close nor the open is animated.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;

class HomeworkBackToRoomListener implements View.OnClickListener {
    final HomeworkFragment fragment;

    HomeworkBackToRoomListener(HomeworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(0, 0);

        Intent classActivity = new Intent(fragment.getActivity(), NewHomeWorkRoom.class);
        fragment.startActivity(classActivity);
        fragment.getActivity().overridePendingTransition(0, 0);

    }
}
