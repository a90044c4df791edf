/*
 * Click handler that closes the held voice screen and opens the menu screen, with both transitions
 * set to no animation.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class VoiceMenuClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // Finishing first keeps the voice screen off the back stack.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity, MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    final VoiceActivity activity;

    VoiceMenuClickListener(VoiceActivity voiceactivity)
    {
        activity = voiceactivity;
    }
}
