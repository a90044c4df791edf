/*
 * Opens ClassHomeworkStudentPostActivity for the tapped post count, passing the view's Type~Id tag
 * as the activityid extra. The stream activity is finished first and both transitions are set to
 * 0. The switch has no animation, and Back does not return to the stream.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;

class ViewPostClickListener implements View.OnClickListener {

    final ActivityStreamAdapter parent;

    ViewPostClickListener(ActivityStreamAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.finish();
        parent.activity.overridePendingTransition(0, 0);
        Intent studentPostIntent = new Intent(parent.activity, ClassHomeworkStudentPostActivity.class);
        studentPostIntent.putExtra("activityid", v.getTag().toString());
        parent.activity.startActivity(studentPostIntent);
        parent.activity.overridePendingTransition(0, 0);
    }
}
