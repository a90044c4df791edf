/*
 * Finishes the student post screen and starts ShowClassworkActivity. The activity's classDetails
 * is passed under the "classValue" extra, the key that screen reads to choose its class. No
 * animations are overridden, so the defaults apply.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.view.View;

class StudentPostBackClickListener implements View.OnClickListener {
    final ClassHomeworkStudentPostActivity activity;


    StudentPostBackClickListener(ClassHomeworkStudentPostActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
        Intent intent = new Intent(activity.getApplicationContext(), ShowClassworkActivity.class);
        intent.putExtra("classValue", activity.classDetails);
        activity.startActivity(intent);
    }
}
