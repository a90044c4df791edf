/*
 * Shows the menu list. Each item is a PairHolder whose first value is the label and whose second
 * is a drawable resource name. Binding looks up the icon by that name at runtime and gives the row
 * a MenuNavigationListener that holds its position, which decides the screen to open.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.PairHolder;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {
    Activity activity;
    private ArrayList items;

    public MenuAdapter(Activity activity2, ArrayList arrayList) {
        this.activity = activity2;
        this.items = arrayList;
        new androidx.appcompat.app.AlertDialog.Builder(this.activity);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MenuViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        // getFirst supplies the label text.
        menuViewHolder.menuText.setText(((PairHolder) this.items.get(i)).getFirst());
        Context context = menuViewHolder.menuIcon.getContext();
        String second = ((PairHolder) this.items.get(i)).getSecond();
        // The name is resolved against this app's package; getIdentifier returns 0 when no
        // drawable has that name.
        menuViewHolder.menuIcon.setImageResource(context.getResources().getIdentifier(second, "drawable", context.getPackageName()));
        // The position is captured at bind time, so an item's place in the list decides where it
        // leads.
        menuViewHolder.itemView.setOnClickListener(new MenuNavigationListener(this, i));
    }
}
