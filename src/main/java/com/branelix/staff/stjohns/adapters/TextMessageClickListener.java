/*
 * Opens the text-message screen for one date card: the current activity is finished and the text
 * screen is started with the card's date under "SEL_DATE", with the transition animations
 * suppressed by passing 0, 0.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.DateSummary;
import com.branelix.staff.stjohns.TextMessageActivity;

class TextMessageClickListener
    implements View.OnClickListener
{
    final DateCardAdapter adapter;
    final DateSummary item;

    TextMessageClickListener(DateCardAdapter adapter, DateSummary item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The adapter sets this listener only on cards whose text total is one or more, so the tap
        // always belongs to a card that has text messages.
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(v.getContext(), TextMessageActivity.class);
        intent.putExtra("SEL_DATE", item.getDate());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(0, 0);
    }
}
