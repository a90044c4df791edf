package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.HistoryEntry;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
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
        // A null type throws here.
        String msgType = ((HistoryEntry) items.get(position)).getType();
        // "text", "message" and "msg" fold into "Message", so the switch and the tag share one
        // spelling. HistoryClickListener ignores that type.
        if (msgType.toLowerCase().equals("text") || msgType.toLowerCase().equals("message") || msgType.toLowerCase().equals("msg")) {
            msgType = "Message";
        }
        // 8 is Paint.UNDERLINE_TEXT_FLAG, which makes the button text look like a link.
        historyHolder.viewButton.setPaintFlags(8);
        // Unknown types set neither icon nor visibility, so a recycled holder keeps whatever the
        // previous row set.
        switch (msgType.toLowerCase()) {
            case "message":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_msgng);
                // 8 is View.GONE. The other cases pass 0, which is View.VISIBLE.
                historyHolder.viewButton.setVisibility(8);
                break;
            case "video":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_video_black);
                historyHolder.viewButton.setVisibility(0);
                break;
            case "audio":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_audio);
                historyHolder.viewButton.setVisibility(0);
                break;
            case "image":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_image);
                historyHolder.viewButton.setVisibility(0);
                break;
            case "pdf":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_pdf);
                historyHolder.viewButton.setVisibility(0);
                break;
            case "youtube":
                historyHolder.nextIcon.setImageResource(R.drawable.ic_youtube);
                historyHolder.viewButton.setVisibility(0);
                break;
        }
        // The tag holds "<type>~<url>" for HistoryClickListener, so the URL must not contain "~".
        historyHolder.viewButton.setTag(msgType + "~" + ((HistoryEntry) items.get(position)).getFileUrl());
        // A new listener is set on every bind and replaces the holder's previous one.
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
