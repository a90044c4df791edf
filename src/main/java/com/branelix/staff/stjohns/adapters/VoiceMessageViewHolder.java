/*
 * Caches one voice message card's date, title and description texts and its view button, found
 * once when the row is created. The casts need these ids to hold views of matching types. The
 * adapter argument is not stored.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class VoiceMessageViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView, titleView,descriptionView;
    public Button viewButton;

    public VoiceMessageViewHolder(VoiceAdapter adapter, View view) {
        super(view);
        dateView = (TextView) view.findViewById(R.id.cardVoice_tvDate);
        titleView = (TextView) view.findViewById(R.id.cardVoice_tvTitle);
        descriptionView = (TextView) view.findViewById(R.id.tv_description_voice);
        viewButton = (Button) view.findViewById(R.id.cardVoice_btnViewnew);
    }
}
