/*
 * Opens the assignment screen for the current class, passing the fragment's class string as the
 * classValue extra; the hosting activity is finished first, so it is not left behind on the back
 * stack.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkAssignmentActivity;

class OpenHomeworkAssignmentListener implements View.OnClickListener {
    final ClassworkFragment fragment;

    OpenHomeworkAssignmentListener(ClassworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the close, so getActivity still returns the activity that starts
        // the next screen.
        fragment.getActivity().finish();

        Intent classActivity = new Intent(fragment.getActivity(), ClassHomeworkAssignmentActivity.class);
        classActivity.putExtra("classValue", fragment.classDetails);
        fragment.getActivity().startActivity(classActivity);
    }
}
