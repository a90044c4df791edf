/*
 * Finishes the question screen and starts ShowClassworkActivity with the activity's classValue
 * under the "classValue" extra, the key that screen reads to choose its class. No animations are
 * overridden, so the default transitions apply.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.view.View;

class QuestionBackClickListener implements View.OnClickListener {
    final ClassHomeworkQuestionActivity activity;


    QuestionBackClickListener(ClassHomeworkQuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
        Intent intent = new Intent(activity.getApplicationContext(), ShowClassworkActivity.class);
        intent.putExtra("classValue", activity.classValue);
        activity.startActivity(intent);
    }
}
