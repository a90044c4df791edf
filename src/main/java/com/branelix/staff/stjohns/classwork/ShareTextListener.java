/*
 * Opens the share-text screen for the homework fragment's class, passing its class string as the
 * classValue extra, after finishing the hosting activity.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;

class ShareTextListener implements View.OnClickListener {
    final HomeworkFragment fragment;

    ShareTextListener(HomeworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
        // overridePendingTransition(0, 0) asks for no animation, here around the finish and again
        // before the new screen starts.
        fragment.getActivity().overridePendingTransition(0, 0);

        Intent classActivity = new Intent(fragment.getActivity(), ClassHomeworkShareTextActivity.class);
        classActivity.putExtra("classValue", fragment.classDetails);
        fragment.getActivity().overridePendingTransition(0, 0);
        fragment.getActivity().startActivity(classActivity);
    }
}
