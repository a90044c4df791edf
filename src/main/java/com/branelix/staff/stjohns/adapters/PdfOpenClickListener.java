/*
 * Asks the system to open a media item's URL as a PDF through an ACTION_VIEW intent, started from
 * the PdfAdapter's activity.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.branelix.staff.stjohns.models.MediaItem;

class PdfOpenClickListener
    implements View.OnClickListener
{
    final PdfAdapter adapter;
    final MediaItem item;

    PdfOpenClickListener(PdfAdapter adapter, MediaItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        String linkUrl = item.getUrl().toString();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse(linkUrl), "application/pdf");
        // setFlags replaces every flag set so far, so the NEW_TASK flag added above is dropped and
        // only CLEAR_TOP remains on the intent.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.adapter.activity.startActivity(i);
    }
}
