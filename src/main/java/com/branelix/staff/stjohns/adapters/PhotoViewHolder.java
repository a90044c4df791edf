/*
 * Holds the zoomable PhotoView plus the title, date and newLabel text views of one image card,
 * looked up once by id for ImageListAdapter to fill.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.branelix.staff.stjohns.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    PhotoView image;
    TextView date;
    TextView title;
    TextView newLabel;

    /**
     * The adapter argument is not stored, and the layout's image view must be a PhotoView or this
     * cast throws.
     */
    public PhotoViewHolder(ImageListAdapter adapter, View itemView) {
        super(itemView);
        image = (PhotoView) itemView.findViewById(R.id.cardImage_ivImage);
        title = (TextView) itemView.findViewById(R.id.cardImage_tvTitle);
        date = (TextView) itemView.findViewById(R.id.cardImage_tvDate);
        newLabel = (TextView) itemView.findViewById(R.id.cardImage_tvNew);
    }
}
