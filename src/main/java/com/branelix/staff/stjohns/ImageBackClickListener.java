/*
 * Back handler for the image screen: it finishes ImageActivity and starts MainActivityVoice
 * through the application context.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class ImageBackClickListener implements View.OnClickListener {

    final ImageActivity activity;

    ImageBackClickListener(ImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(),MainActivityVoice.class));
    }
}
