/*
 * Shows TextBlock entries as staff cards, writing name, designation, staff code, mobile number and
 * class sections into labelled text views. Each card gets the same bordered background and green
 * icon tint. The values do not follow the view names one to one: the staff code goes into
 * regNoText and the mobile number into rollNoText.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.TextBlock;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_student, viewGroup, false);
        return new StudentViewHolder(this, groupView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StudentViewHolder holderIndex = (StudentViewHolder) holder;
        holderIndex.nameText.setText("Name : " + ((TextBlock) items.get(position)).getName());
        holderIndex.designationText.setText("Designation : " + ((TextBlock) items.get(position)).getDesignation());
        // The staff code fills regNoText and the mobile number fills rollNoText, whatever those
        // names suggest.
        holderIndex.regNoText.setText("Staff Code : " + ((TextBlock) items.get(position)).getStaffCode());
        holderIndex.rollNoText.setText("Mobile No : " + ((TextBlock) items.get(position)).getMobileNo());
        holderIndex.classNameText.setText("Class Name : " + ((TextBlock) items.get(position)).getClassSections());
        // Set on every bind, so the look does not depend on the item's data.
        holderIndex.cardView.setBackgroundResource(R.drawable.cardview_border_present);
        holderIndex.exchangeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.green));
    }

    public StudentAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
