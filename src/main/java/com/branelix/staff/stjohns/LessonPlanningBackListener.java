/*
 * Click listener for the lesson-planning back arrow. It finishes that activity and starts
 * MenuActivity, turning off transition animations on both steps.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class LessonPlanningBackListener implements View.OnClickListener {
    final LessonPlanningActivity activity;
    LessonPlanningBackListener(LessonPlanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // The animation override is repeated after startActivity so that neither the closing nor
        // the opening transition is animated.
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
