/*
 * Leaves the assignment screen for ShowClassworkActivity with no transition animations. It passes
 * the activity's classValue under the "classValue" extra so that the next screen opens on the same
 * class.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.view.View;

class AssignmentBackClickListener implements View.OnClickListener {
    final ClassHomeworkAssignmentActivity activity;


    AssignmentBackClickListener(
            ClassHomeworkAssignmentActivity activity
    ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
        // Zero resource ids switch off the animations; the call is made both after finish and
        // after startActivity.
        activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(activity.getApplicationContext(), ShowClassworkActivity.class);
        intent.putExtra("classValue", activity.classValue);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
