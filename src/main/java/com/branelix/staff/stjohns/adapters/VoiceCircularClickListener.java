/*
 * Opens the voice-message screen for one date card: the current activity is finished and the voice
 * screen is started with the card's date under "SEL_DATE", with the transition animations
 * suppressed by passing 0, 0.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.DateSummary;
import com.branelix.staff.stjohns.VoiceCircular;

class VoiceCircularClickListener
    implements View.OnClickListener
{
    final DateCardAdapter adapter;
    final DateSummary item;

    VoiceCircularClickListener(DateCardAdapter adapter, DateSummary item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.finish();
        // The first 0, 0 suppresses the finishing activity's exit animation; the second, after
        // startActivity, suppresses the voice screen's opening animation.
        adapter.activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(v.getContext(), VoiceCircular.class);
        intent.putExtra("SEL_DATE", item.getDate());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(0, 0);
    }
}
