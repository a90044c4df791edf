/*
 * Finds the stream row's views and also reads the first StaffId from Registration_Details into the
 * owning adapter's staffId field. Every holder creation repeats that query, and if it throws or
 * finds no row, staffId keeps its earlier value.
 */
package com.branelix.staff.stjohns.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class ActivityStreamViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText, commentText, dateText;
    public ImageView streamImage, nextButton;

    public ActivityStreamViewHolder(ActivityStreamAdapter adapter, View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.streamtxtTitle);
        commentText = itemView.findViewById(R.id.streamtxtComment);
        dateText = itemView.findViewById(R.id.streamtxtDate);
        nextButton = itemView.findViewById(R.id.btnNext);
        streamImage = itemView.findViewById(R.id.streamImageView);
        try {
            Cursor cur1 = adapter.database.rawQuery("SELECT StaffId FROM Registration_Details", null);
            if (cur1.moveToFirst()) {
                adapter.staffId = cur1.getString(0);
            }
            cur1.close();
        } catch (Exception ex) {
        }
    }
}
