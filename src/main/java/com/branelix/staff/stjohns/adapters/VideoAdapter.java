/*
 * Binds MediaItem videos to RecyclerView rows from list_item_video through VideoViewHolder. Each
 * row shows date, title and content. Its view button carries the content in its tag for
 * VideoButtonListener, which receives this adapter and, through it, the activity.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private List items;
    Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) rawHolder;
        MediaItem item = (MediaItem) items.get(position);

        holder.dateText.setText(item.getDate());
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getContent());

        // Empty content leaves the description VISIBLE, and anything else makes it INVISIBLE, as
        // in the text message list.
        if (item.getContent().equals("")) {
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.INVISIBLE);
        }

        // Unlike the text message list, the label is hidden only for status "1". Every other
        // value, including "0" or an empty string, shows it.
        holder.newLabel.setVisibility(item.getStatus().equals("1") ? View.GONE : View.VISIBLE);

        // The content string is what the button's listener reads back from the tag.
        holder.viewButton.setTag(item.getContent());
        holder.viewButton.setOnClickListener(new VideoButtonListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public VideoAdapter(List items, Activity activity) {
        this.activity = activity;
        this.items    = items;
    }
}
