/*
 * Shows ContactRecord items as text-only event rows with title, date and description, inflating
 * list_item_eventstext into a TextEventViewHolder and filling it from the record at each position.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.ContactRecord;

import java.util.ArrayList;

public class TextEventsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; each element must be a ContactRecord, or the cast in onBindViewHolder
     * throws.
     */
    private ArrayList items;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextEventViewHolder(TextEventsAdapter.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_eventstext, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextEventViewHolder h = (TextEventViewHolder) holder;
        h.title.setText(((ContactRecord) items.get(position)).getTitle());
        h.date.setText(((ContactRecord) items.get(position)).getDate());
        h.description.setText(((ContactRecord) items.get(position)).getDescription());
    }

    public TextEventsAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so the caller must notify the adapter
        // after changing it.
        return items.size();
    }
}
