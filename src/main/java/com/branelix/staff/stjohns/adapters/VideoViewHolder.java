/*
 * Holds the views of one video row, found by id in the inflated list_item_video layout so that
 * VideoAdapter can fill them on each bind. The fields are public, so the adapter sets text,
 * visibility, the button's tag and its listener directly. The adapter argument is not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public TextView titleText;
    public TextView newLabel;
    public TextView descriptionText;
    public Button viewButton;

    public VideoViewHolder(VideoAdapter adapter, View itemView) {
        super(itemView);
        dateText         = (TextView) itemView.findViewById(R.id.cardVoice_tvDate);
        titleText        = (TextView) itemView.findViewById(R.id.cardVoice_tvTitle);
        newLabel         = (TextView) itemView.findViewById(R.id.cardVoice_tvNew);
        descriptionText  = (TextView) itemView.findViewById(R.id.tv_description_voice);
        viewButton       = (Button) itemView.findViewById(R.id.cardVoice_btnViewnew);
    }
}
