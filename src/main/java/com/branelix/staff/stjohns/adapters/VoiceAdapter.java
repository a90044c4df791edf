package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.List;

/**
 * Lists MediaItem entries as rows showing date, title and description.
 */
public class VoiceAdapter extends RecyclerView.Adapter {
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
        return new PostViewHolder2(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_voice_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PostViewHolder2 postViewHolder2 = (PostViewHolder2) viewHolder;
        MediaItem mediaItem = (MediaItem) this.items.get(i);
        postViewHolder2.dateView.setText(mediaItem.getDate());
        postViewHolder2.titleView.setText(mediaItem.getTitle());
        postViewHolder2.descriptionView.setText(mediaItem.getDescription());
        // The view button carries the item's description as its tag.
        postViewHolder2.viewButton.setTag(mediaItem.getDescription());

        // Each bind sets a new listener, which replaces the one a recycled holder kept from an
        // earlier item.
        postViewHolder2.viewButton.setOnClickListener(new VoiceItemClickListener(this));
    }
}
