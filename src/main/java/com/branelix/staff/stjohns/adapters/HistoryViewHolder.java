/*
 * Caches the five views of one history row, found once by id, so HistoryAdapter can fill them on
 * every bind.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    TextView className;
    TextView dateTime;
    TextView description;
    /**
     * A text view used as a clickable link; HistoryAdapter sets its tag and click listener.
     */
    TextView viewButton;
    ImageView nextIcon;

    /**
     * The adapter argument is not stored.
     */
    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        className = (TextView) itemView.findViewById(R.id.createClassName);
        dateTime = (TextView) itemView.findViewById(R.id.createDateTime);
        description = (TextView) itemView.findViewById(R.id.createDescription);
        viewButton = (TextView) itemView.findViewById(R.id.btnView);
        nextIcon = (ImageView) itemView.findViewById(R.id.btnNext);
    }
}
