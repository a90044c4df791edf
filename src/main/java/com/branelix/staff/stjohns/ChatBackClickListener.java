/*
 * Click handler that leaves the chat screen: it finishes the held chat activity and opens
 * MenuActivity, with transition animations turned off for both steps.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final ChatMessangerActivity activity;

    ChatBackClickListener(ChatMessangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing before starting MenuActivity keeps the chat screen off the back stack.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
