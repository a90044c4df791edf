/*
 * Caches a row's YouTube thumbnail view and card view, looked up once when the holder is created
 * so binding can reuse them. The row layout must contain both ids.
 */
package com.branelix.staff.stjohns;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.youtube.player.YouTubeThumbnailView;

public class VideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public YouTubeThumbnailView thumbnail;
    public CardView card;

    public VideoViewHolder(View view){
        super(view);
        thumbnail = view.findViewById(R.id.video_thumbnail_image_view);
        card=view.findViewById(R.id.youtube_row_card_view);

    }
}
