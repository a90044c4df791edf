/*
 * Finds the title, date and description views of one text-event row once, so TextEventsAdapter can
 * bind them directly.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class TextEventViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView date;
    TextView description;

    /**
     * The adapter argument is not stored.
     */
    public TextEventViewHolder(TextEventsAdapter adapter, View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        date = (TextView) itemView.findViewById(R.id.tv_date);
        description = (TextView) itemView.findViewById(R.id.tv_event_disc);
    }
}
