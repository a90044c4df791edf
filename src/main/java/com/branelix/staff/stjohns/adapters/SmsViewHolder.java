/*
 * Holds the one CheckedTextView of a list_item_smssend row, which SmsAdapter binds and
 * SmsCheckClickListener toggles. The adapter argument is not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class SmsViewHolder extends RecyclerView.ViewHolder {

    CheckedTextView checkText;

    public SmsViewHolder(SmsAdapter adapter, View itemView) {
        super(itemView);
        checkText = itemView.findViewById(R.id.tv_main);
    }

}
