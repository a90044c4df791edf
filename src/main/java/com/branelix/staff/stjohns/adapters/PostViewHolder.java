/*
 * Holds the views of one student post row, looked up by id in the inflated layout. Building a
 * holder also copies StaffId from the first row of Registration_Details into the adapter's label
 * field. ReplySubmitListener later sends that label as the staff id of a reply.
 */
package com.branelix.staff.stjohns.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class PostViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView descriptionView;
    public ImageView nextButton;
    public ImageView postButton;
    public ImageView verifiedIcon;
    public TextView markView;

    public PostViewHolder(StudentPostAdapter screen, View itemView) {
        super(itemView);
        titleView   = (TextView) itemView.findViewById(R.id.createClassName);
        dateView     = (TextView) itemView.findViewById(R.id.createDateTime);
        descriptionView    = (TextView) itemView.findViewById(R.id.createDescription);
        nextButton     = (ImageView) itemView.findViewById(R.id.btnNext);
        postButton = (ImageView) itemView.findViewById(R.id.btnPost);
        verifiedIcon = (ImageView) itemView.findViewById(R.id.imgVerified);
        markView    = (TextView) itemView.findViewById(R.id.txtMark);

        // The query runs for each holder created. If the table is empty or the query fails, label
        // keeps whatever value it had.
        try {
            String query = "SELECT StaffId FROM Registration_Details";
            Cursor cursor = screen.database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                screen.label = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) { }
    }
}
