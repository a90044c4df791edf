package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.CaptionHolder;

import java.util.ArrayList;

/**
 * Lists CaptionHolder entries as photo rows. Each bind sets the title, and Glide loads the image
 * URL into the row's image view, tied to the adapter's activity. The list is held as given, so a
 * caller's changes appear once the adapter is notified.
 */
public class PhotoAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private Activity activity;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_photos, viewGroup, false);
        return new EventPhotoViewHolder(this, groupView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventPhotoViewHolder holderIndex = (EventPhotoViewHolder) holder;
        holderIndex.titleText.setText(((CaptionHolder) items.get(position)).getTitle());

        // Glide loads asynchronously, and a new into() on a recycled ImageView replaces that
        // view's earlier request.
        Glide.with(this.activity)
                .load(((CaptionHolder) this.items.get(position)).getImageUrl())
                .into(holderIndex.eventImage);
    }

    public PhotoAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
