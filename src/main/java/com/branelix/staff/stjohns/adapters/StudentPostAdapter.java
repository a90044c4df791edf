/*
 * Shows a list of ItemRecord posts in a RecyclerView, with one row per record built from the
 * student-post layout. onBindViewHolder fills each row's text. It shows a verified icon unless the
 * post-view value is "0". It picks the attachment button's icon from the post type. It tags both
 * row buttons with the post's ids, so their click listeners, each built with this adapter, can
 * tell which post was tapped. The constructor also opens the private "HIFISTAFF" database for the
 * adapter.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.ItemRecord;

import java.util.ArrayList;

public class StudentPostAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so the row count and rows follow the caller's list.
     */
    private ArrayList postList;
    Activity activity;
    String label;
    SQLiteDatabase database;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_list_activity_student_post, parent, false);
        // The holder gets this adapter as well as the inflated row view.
        PostViewHolder holder = new PostViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        ItemRecord post = (ItemRecord) postList.get(position);
        // Student name and registration number are joined by a tab character.
        holder.titleView.setText(post.getStudentName()+"\t"+post.getRegNo());
        holder.dateView.setText(post.getUpdatedDateTime());
        holder.descriptionView.setText(post.getComment());
        holder.markView.setText(post.getPoints());
        // Comparing from the literal keeps a null post-view value from throwing. A null value,
        // like any value other than "0", shows the icon.
        if ("0".equals(post.getPostView())) {
            holder.verifiedIcon.setVisibility(View.GONE);
        } else {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        }

        String type = post.getType();
        // Text and Message both become "Message", so they share the message icon and the tags
        // below carry "Message" rather than "Text".
        if (type.equals("Text") || type.equals("Message")) {
              type = "Message";
        }
        // Lower-casing lets "Video", "VIDEO" and "video" reach the same case. A type that matches
        // no case leaves the button's image as it was.
        switch (type.toLowerCase()) {
            case "message":
                holder.nextButton.setImageResource(R.drawable.ic_msgng);
                break;
            case "video":
                holder.nextButton.setImageResource(R.drawable.ic_video_black);
                break;
            case "audio":
                holder.nextButton.setImageResource(R.drawable.ic_audio);
                break;
            case "image":
                holder.nextButton.setImageResource(R.drawable.ic_image);
                break;
            case "pdf":
                holder.nextButton.setImageResource(R.drawable.ic_pdf);
                break;
            case "youtube":
                holder.nextButton.setImageResource(R.drawable.ic_youtube);
                break;

        }
        // Tag format is activityId~type~studentId~activityKey, e.g. "17~Message~305~k9".
        holder.nextButton.setTag(post.getActivityId()+"~"+type+"~"+post.getStudentId()+"~"+post.getActivityKey());
        holder.nextButton.setOnClickListener(new AttachmentOpenListener(this));
        // Same fields as the attachment tag, but studentId comes before type, so code that splits
        // it on "~" must use this order.
        holder.postButton.setTag(post.getActivityId()+"~"+post.getStudentId()+"~"+type+"~"+post.getActivityKey());
        holder.postButton.setOnClickListener(new PostOptionsListener(this));
    }

    public StudentPostAdapter(Activity activity, ArrayList postList) {
        this.activity = activity;
        this.postList = postList;
        //to make a database available for the class
        try {
            // If opening fails, database stays null and the rows are still shown.
            database = activity.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }



}
