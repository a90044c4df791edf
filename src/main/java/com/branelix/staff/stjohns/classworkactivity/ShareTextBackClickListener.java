/*
 * Finishes the share-text screen and starts ShowClassworkActivity. The activity's classDetails is
 * passed under the "classValue" extra, the key that screen reads to choose its class.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.view.View;

class ShareTextBackClickListener implements View.OnClickListener {
    final ClassHomeworkShareTextActivity activity;


    ShareTextBackClickListener(ClassHomeworkShareTextActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
        Intent intent = new Intent(activity.getApplicationContext(), ShowClassworkActivity.class);
        // The value comes from the field named classDetails here, but it is sent under the key
        // "classValue".
        intent.putExtra("classValue", activity.classDetails);
        activity.startActivity(intent);
    }
}
