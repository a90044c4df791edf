/*
 * Looks up the five views of a text message card once per row: date, title, a new-label,
 * description and message text. The fields are public and are assigned only here. The adapter
 * argument is not stored.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class TextMessageViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText, titleText, newLabel,descriptionText,msgText;

    public TextMessageViewHolder(TextMessageAdapter adapter, View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.cardVoice_tvDate);
        titleText = itemView.findViewById(R.id.cardVoice_tvTitle);
        newLabel = itemView.findViewById(R.id.cardVoice_tvNew);
        descriptionText= itemView.findViewById(R.id.tv_description_voice);
        msgText = itemView.findViewById(R.id.cardVoice_tvMsg);
    }
}
