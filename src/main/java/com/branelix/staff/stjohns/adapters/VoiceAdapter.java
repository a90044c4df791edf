/*
 * Lists MediaItem entries for voice messages. Each row shows the date, title and content, and has
 * a view button. Binding stores the item's content on the button as its tag and attaches a
 * VoiceItemClickListener created with this adapter.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter {
    /**
     * Package-private and handed to the click listener through the adapter reference.
     */
    Activity activity;
    private List items;

    public VoiceAdapter(Activity activity2, List list) {
        this.activity = activity2;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VoiceMessageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_voice_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VoiceMessageViewHolder holder = (VoiceMessageViewHolder) viewHolder;
        MediaItem mediaItem = (MediaItem) this.items.get(i);
        holder.dateView.setText(mediaItem.getDate());
        holder.titleView.setText(mediaItem.getTitle());
        holder.descriptionView.setText(mediaItem.getContent());
        // The content string is used both as the shown description and as the button's tag.
        holder.viewButton.setTag(mediaItem.getContent());

        // A new listener is made on each bind and gets only the adapter, so item data reaches it
        // through the clicked view's tag.
        holder.viewButton.setOnClickListener(new VoiceItemClickListener(this));
    }
}
