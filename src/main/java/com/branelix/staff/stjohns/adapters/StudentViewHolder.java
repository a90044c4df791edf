/*
 * Finds the five text views, the card and the icon of one list_item_student row once at creation,
 * so StudentAdapter's binds only set values. The adapter argument is not stored.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class StudentViewHolder extends RecyclerView.ViewHolder {

    TextView nameText, designationText, rollNoText, regNoText, classNameText;
    CardView cardView;
    ImageView exchangeIcon;

    public StudentViewHolder(StudentAdapter adapter, View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tv_student_name);
        designationText = itemView.findViewById(R.id.tv_designation);
        rollNoText = itemView.findViewById(R.id.tv_roll_no);
        regNoText = itemView.findViewById(R.id.tv_reg_no);
        classNameText = itemView.findViewById(R.id.tv_class_name);
        exchangeIcon = itemView.findViewById(R.id.exchange);
        cardView = itemView.findViewById(R.id.student_card);
    }
}
