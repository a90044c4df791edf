/*
 * Opens the PDF-message screen for one date card: the current activity is finished and the PDF
 * screen is started with the card's date under "SEL_DATE", with the transition animations
 * suppressed by passing 0, 0 before and after.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.DateSummary;
import com.branelix.staff.stjohns.PdfCircular;

class PdfCircularClickListener
    implements View.OnClickListener
{
    final DateCardAdapter adapter;
    final DateSummary item;

    PdfCircularClickListener(DateCardAdapter adapter, DateSummary item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.activity.finish();
        this.adapter.activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(v.getContext(), PdfCircular.class);
        // The date comes from the summary captured at bind, so a later rebind of the same view
        // attaches a new listener rather than changing this one.
        intent.putExtra("SEL_DATE", item.getDate());
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(0, 0);
    }
}
