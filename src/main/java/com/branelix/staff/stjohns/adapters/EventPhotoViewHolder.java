/*
 * Holds one event photo row's title text and image view, found once when the row is created so
 * that binding can reuse them. The adapter argument is not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class EventPhotoViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    ImageView eventImage;

    public EventPhotoViewHolder(PhotoAdapter adapter, View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_events_title);
        eventImage = itemView.findViewById(R.id.iv_events);
    }
}
