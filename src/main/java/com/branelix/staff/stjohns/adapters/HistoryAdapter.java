/*
 * Lists HistoryEntry records as rows: each row shows class name, description and date, an icon
 * chosen by the entry type, and a View link whose tag carries the type and file URL.
 * HistoryClickListener splits that tag to open the file, so the "type~url" format built here and
 * the parsing there must stay in step.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.HistoryEntry;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Must hold HistoryEntry objects; each bind casts the element at the position.
     */
    private ArrayList items;
    Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(HistoryAdapter.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        historyHolder.className.setText(((HistoryEntry) items.get(position)).getClassName());
        historyHolder.description.setText(((HistoryEntry) items.get(position)).getDescription());
        historyHolder.dateTime.setText(((HistoryEntry) items.get(position)).getDateTime());
        String msgType = ((HistoryEntry) items.get(position)).getType();
        // "text", "message" and "msg" in any case all become "Message", so the switch below needs
        // one case for them; a null type throws here and stops the bind.
        if (msgType.toLowerCase().equals("text") || msgType.toLowerCase().equals("message") || msgType.toLowerCase().equals("msg")) {
            msgType = "Message";
        }
        // The underline makes the button text look like a link.
        historyHolder.viewButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A type outside these six leaves the icon and the button's visibility as the recycled
        // holder last had them.
        switch (msgType.toLowerCase()) {
            case "message":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_msgng);
                // Message rows have no file to open, so the link is hidden.
                historyHolder.viewButton.setVisibility(View.GONE);
                break;
            case "video":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_video_black);
                historyHolder.viewButton.setVisibility(View.VISIBLE);
                break;
            case "audio":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_audio);
                historyHolder.viewButton.setVisibility(View.VISIBLE);
                break;
            case "image":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_image);
                historyHolder.viewButton.setVisibility(View.VISIBLE);
                break;
            case "pdf":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_pdf);
                historyHolder.viewButton.setVisibility(View.VISIBLE);
                break;
            case "youtube":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_youtube);
                historyHolder.viewButton.setVisibility(View.VISIBLE);
                break;
        }
        // An entry of type "pdf" with URL u gives the tag "pdf~u"; a message entry gives
        // "Message~u", which the click listener matches to no case.
        historyHolder.viewButton.setTag(msgType + "~" + ((HistoryEntry) items.get(position)).getFileUrl());
        historyHolder.viewButton.setOnClickListener(new HistoryClickListener(this));
    }

    public HistoryAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
