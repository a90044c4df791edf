/*
 * Click handler that opens MainActivityVoice from the text message screen without finishing
 * TextMessageActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class TextMessageMainClickListener implements View.OnClickListener{

final TextMessageActivity activity;

    TextMessageMainClickListener(TextMessageActivity activity) {
        this.activity=activity;
    }

@Override
public void onClick(View view) {

        activity.startActivity(new Intent(activity.getApplicationContext(),MainActivityVoice.class));
        }
}
