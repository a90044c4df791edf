/*
 * Shows MediaItem entries as PDF cards with a date, a title and a "new" label. Each View button is
 * wired to PdfOpenClickListener with that row's item. The label is hidden only when the status is
 * exactly "1", and any other value, such as "0", shows it.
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

public class PdfAdapter extends RecyclerView.Adapter {

    Activity activity;
    private List items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PdfViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_pdf, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PdfViewHolder myHolder = (PdfViewHolder) holder;
        MediaItem recyclerItem = (MediaItem) items.get(position);
        myHolder.dateText.setText(recyclerItem.getDate());
        myHolder.titleText.setText(recyclerItem.getTitle());
        // equals is called on getStatus(), so the status must not be null.
        if (recyclerItem.getStatus().equals("1")) {
            myHolder.newLabel.setVisibility(View.GONE);
        } else {
            myHolder.newLabel.setVisibility(View.VISIBLE);
        }
        // A fresh listener is created on each bind, so a recycled holder opens the item it now
        // shows.
        myHolder.viewButton.setOnClickListener(new PdfOpenClickListener(this, recyclerItem));
    }

    public PdfAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
