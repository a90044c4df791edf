/*
 * Binds each ActivityItem in the list to a stream row with its title, date, post count label and
 * type icon. The next button and the count label both carry a Type~Id tag. PostPopupClickListener
 * and ViewPostClickListener read that tag on click to open the option menu or the student post
 * screen. The database opened in the constructor is shared with ActivityStreamViewHolder, which
 * fills staffId from it, and with the delete flow, which reaches both through this adapter.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.ActivityItem;

import java.util.ArrayList;

public class ActivityStreamAdapter extends RecyclerView.Adapter {
    Activity activity;
    SQLiteDatabase database;
    /**
     * Not set here: each ActivityStreamViewHolder constructor fills it, and DeleteActivityTask
     * sends it as the staff id.
     */
    String staffId;

    private ArrayList items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_list_activity_stream, viewGroup, false);
        return new ActivityStreamViewHolder(this, groupView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityStreamViewHolder holderIndex = (ActivityStreamViewHolder) holder;
        ActivityItem recyclerItem = (ActivityItem) items.get(position);
        holderIndex.titleText.setText(recyclerItem.getTitle());
        holderIndex.dateText.setText(recyclerItem.getDate());
        // The tag has the form Type~Id, for example "Share~15", which PostMenuListener matches and
        // ConfirmDeleteListener splits.
        holderIndex.nextButton.setTag(recyclerItem.getType() + "~" + recyclerItem.getId());
        // This is the default label. If the local comment count is above zero, the bare count
        // replaces it, for example "3" instead of "3 Post(s)".
        holderIndex.commentText.setText(recyclerItem.getPostCount() + " Post(s)");
        holderIndex.commentText.setTag(recyclerItem.getType() + "~" + recyclerItem.getId());
        holderIndex.nextButton.setOnClickListener(new PostPopupClickListener(this));
        try {
            int cid = 0;
            Cursor cur = database.rawQuery("SELECT count(*) FROM ClassActivityComments where Activity_Id=?", new String[]{String.valueOf(recyclerItem.getId())});
            if (cur.moveToFirst()) {
                cid = cur.getInt(0);
            }
            cur.close();
            if (cid > 0) {
                holderIndex.commentText.setText(String.valueOf(cid));
            }
        } catch (Exception ex) {
        }
        holderIndex.commentText.setOnClickListener(new ViewPostClickListener(this));
        // Any other type sets no image, so the row keeps whatever image it already had.
        if (recyclerItem.getType().equals("Share")) {
            holderIndex.streamImage.setImageResource(R.drawable.ic_homework_blue);
        } else if (recyclerItem.getType().equals("Assessment") || recyclerItem.getType().equals("Assignment")) {
            holderIndex.streamImage.setImageResource(R.drawable.quantum_gm_ic_assignment_gm_blue_24);
        } else if (recyclerItem.getType().equals("Question")) {
            holderIndex.streamImage.setImageResource(R.drawable.quantum_ic_live_help_grey600_24);
        }
    }

    public ActivityStreamAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        // If opening throws, database stays null. Each bind's count query then fails inside its
        // try and keeps the Post(s) label, and holder creation leaves staffId unset.
        try {
            database = activity.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
