/*
 * Builds the main menu from PairHolder items, whose first value is the label and whose second
 * names a drawable that is resolved at bind time. Each row's click listener gets the row's
 * position, and MenuItemClickListener maps that position to a screen, so the order of the items
 * decides which screen each label opens.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.PairHolder;

import java.util.ArrayList;

public class MainMenuAdapter
    extends RecyclerView.Adapter<MainMenuViewHolder>
{
    private ArrayList items;
    Activity activity;

    public MainMenuAdapter(Activity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_menu, viewGroup,
             false);

        return new MainMenuViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(MainMenuViewHolder viewHolder, int i)
    {
        viewHolder.label.setText(((PairHolder) items.get(i)).getFirst());
        // set menu icon
        Context context = viewHolder.icon.getContext();
        // getIdentifier looks the name up among the drawables of this package and returns 0 when
        // no drawable has that name.
        int id = context.getResources().getIdentifier(((PairHolder) items.get(i)).getSecond(), "drawable",
             context.getPackageName());
        viewHolder.icon.setImageResource(id);
        // The listener captures the bind position i, so moving items requires a rebind; position 0
        // opens the profile screen, 1 attendance, and so on.
        viewHolder.itemView.setOnClickListener(new MenuItemClickListener(this, i));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
