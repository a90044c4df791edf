/*
 * Holds the label and icon views of one menu row. They are looked up once, so MenuAdapter's
 * binding can fill them without searching the layout each time.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    TextView menuText;
    ImageView menuIcon;

    /**
     * The adapter argument is accepted but not stored.
     */
    public MenuViewHolder(MenuAdapter menuAdapter, View view) {
        super(view);
        this.menuText = (TextView) view.findViewById(R.id.tv_menu);
        this.menuIcon = (ImageView) view.findViewById(R.id.img_menu);
    }
}
