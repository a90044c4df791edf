/*
 * Binds a list of MediaItem text messages to RecyclerView rows built from list_item_text_message,
 * each wrapped in a TextMessageViewHolder. Every row shows date, title and content. A "new" label
 * appears when the item's status is exactly "0".
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.List;

public class TextMessageAdapter extends RecyclerView.Adapter {

    private List items;
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextMessageViewHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        TextMessageViewHolder holder = (TextMessageViewHolder) rawHolder;
        MediaItem item = (MediaItem) items.get(position);

        holder.dateText.setText(item.getDate());
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getContent());

        // Empty content leaves the description VISIBLE. Any other content makes it INVISIBLE,
        // which keeps its space in the layout.
        if (item.getContent().equals("")) {
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.INVISIBLE);
        }

        // Only status "0" shows the label. Any other value, including "1" or an empty string,
        // hides it with GONE.
        holder.newLabel.setVisibility(item.getStatus().equals("0") ? View.VISIBLE : View.GONE);
        holder.msgText.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which is held by reference, so
        // changes to that list show here.
        return items.size();
    }

    public TextMessageAdapter(List items) {
        this.context = this.context;
        this.items   = items;
    }
}
