package com.branelix.staff.stjohns.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

/**
 * View references for one student post row.
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    public TextView secondLine;
    public TextView dateText;
    public TextView titleText;
    public ImageView postIcon;
    public ImageView optionsButton;
    public ImageView verifiedIcon;
    public TextView markLabel;

    public PostViewHolder(StudentPostAdapter screen, View itemView) {
        super(itemView);
        secondLine   = (TextView) itemView.findViewById(R.id.createClassName);
        dateText     = (TextView) itemView.findViewById(R.id.createDateTime);
        titleText    = (TextView) itemView.findViewById(R.id.createDescription);
        postIcon     = (ImageView) itemView.findViewById(R.id.btnNext);
        optionsButton = (ImageView) itemView.findViewById(R.id.btnPost);
        verifiedIcon = (ImageView) itemView.findViewById(R.id.imgVerified);
        markLabel    = (TextView) itemView.findViewById(R.id.txtMark);

        // Each new holder rereads StaffId into screen.label, which ReplySubmitListener later sends
        // as staff_id. Only the first row is used. With no row or an error, label keeps its
        // previous value.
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
