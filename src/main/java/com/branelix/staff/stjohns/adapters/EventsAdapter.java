/*
 * Shows a list of MessageRecord items as event rows: onCreateViewHolder inflates list_item_events
 * into an EventViewHolder, and onBindViewHolder fills its description, title and image from the
 * record at that position.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MessageRecord;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; every element must be a MessageRecord or onBindViewHolder
     * throws a ClassCastException, and changes to it show only after the caller notifies the
     * adapter.
     */
    private ArrayList items;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(EventsAdapter.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_events, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder always comes from onCreateViewHolder here, so this cast holds.
        EventViewHolder h = (EventViewHolder) holder;
        h.eventText.setText(((MessageRecord) items.get(position)).getDescription());
        h.eventTitle.setText(((MessageRecord) items.get(position)).getTitle());
        // getImageUrl() is passed to Glide as the image source. Glide.with(activity) ties the load
        // to that activity's lifecycle.
        Glide.with(activity).load(((MessageRecord) items.get(position)).getImageUrl()).into(h.eventImage);
    }

    public EventsAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
