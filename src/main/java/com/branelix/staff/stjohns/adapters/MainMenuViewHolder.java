/*
 * Holds the label and icon views of one menu row, found once by id in list_item_menu so
 * MainMenuAdapter can fill them on each bind.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class MainMenuViewHolder
    extends RecyclerView.ViewHolder
{
    TextView label;
    ImageView icon;

    public MainMenuViewHolder(MainMenuAdapter adapter, View view)
    {
        super(view);
        label = (TextView) view.findViewById(R.id.tv_menu);
        icon = (ImageView) view.findViewById(R.id.img_menu);
    }
}
