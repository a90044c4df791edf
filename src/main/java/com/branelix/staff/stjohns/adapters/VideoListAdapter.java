/*
 * Shows YouTube video thumbnails, one card for each video id. The selected card is tinted in the
 * primary color and the others are white. Each bind initialises the card's thumbnail view with an
 * API key and a VideoInitListener for that position. setSelectedPosition moves the highlight and
 * redraws every row.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.VideoViewHolder;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at 0, so the first card is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * Package-private so VideoInitListener can read the id for a position.
     */
    ArrayList videoIds;

    public VideoListAdapter(Context context2, ArrayList arrayList) {
        this.context = context2;
        this.videoIds = arrayList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so the adapter can be built before ids arrive.
        ArrayList arrayList = this.videoIds;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.youtube_video_custom_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardView cardView;
        Context context2;
        int i2;
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // The color is set on every bind, so a recycled holder never keeps an old highlight. For
        // example, with selectedPosition 2 only row 2 gets the primary color.
        if (this.selectedPosition == i) {
            cardView = videoViewHolder.card;
            context2 = this.context;
            i2 = R.color.colorPrimary;
        } else {
            cardView = videoViewHolder.card;
            context2 = this.context;
            i2 = android.R.color.white;
        }
        cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context2, i2));
        // A new initialisation runs on every bind, matching the loader release after each load.
        videoViewHolder.thumbnail.initialize("YOUR_YOUTUBE_API_KEY", new VideoInitListener(this, i));
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // notifyDataSetChanged rebinds all rows, so the old highlighted card is repainted white
        // and the thumbnails are initialised again.
        notifyDataSetChanged();
    }
}
