/*
 * Looks up the text, title and image views of one events row once, so EventsAdapter can bind them
 * by field without searching the row again.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class EventViewHolder extends RecyclerView.ViewHolder {
    TextView eventText;
    TextView eventTitle;
    ImageView eventImage;

    /**
     * The adapter argument is not stored.
     */
    public EventViewHolder(EventsAdapter adapter, View itemView) {
        super(itemView);
        eventText = (TextView) itemView.findViewById(R.id.tv_events_text);
        eventTitle = (TextView) itemView.findViewById(R.id.tv_events_title);
        eventImage = (ImageView) itemView.findViewById(R.id.iv_events);
    }
}
