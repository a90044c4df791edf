/*
 * Click handler that leaves the multi-image screen for ClassHomeworkStudentPostActivity, with both
 * transitions set to no animation.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;

class HomeworkPostClickListener implements View.OnClickListener {

    final PopulateMultipleImageActivity activity;
    HomeworkPostClickListener(PopulateMultipleImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
        activity.overridePendingTransition(0, 0);
        Intent intent=new Intent(activity,ClassHomeworkStudentPostActivity.class);
        // The extra joins sourceId and activityId with a tilde, so both ids travel in one string:
        // for example, 12 and 40 give "12~40".
        intent.putExtra("activityid",activity.sourceId+"~"+activity.activityId);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
