/*
 * Click handler that opens MainActivityVoice from the image circular screen without finishing
 * ImageCircular, so that screen is not closed by the click.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class ImageCircularMainClickListener implements View.OnClickListener {

    final ImageCircular circular;
    ImageCircularMainClickListener(ImageCircular circular) {
        this.circular=circular;
    }

    @Override
    public void onClick(View v) {
        circular.startActivity(new Intent(circular.getApplicationContext(),MainActivityVoice.class));
    }
}
