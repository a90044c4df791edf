/*
 * Shows FlaggedPair entries as checkable rows, drawing each check mark from the pair's enabled
 * flag. The row position is stored as the view's tag. SmsCheckClickListener uses that tag to flip
 * the entry's flag through the static list, so the model stays in step with the view.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

import java.util.ArrayList;

public class SmsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * This field is static and each constructor replaces it, so every SmsAdapter instance shares
     * the most recent list.
     */
    public static ArrayList<com.branelix.staff.stjohns.models.FlaggedPair> items;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_smssend, viewGroup, false);
        return new SmsViewHolder(this, groupView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmsViewHolder holderIndex = (SmsViewHolder) holder;
        holderIndex.checkText.setText(((com.branelix.staff.stjohns.models.FlaggedPair) items.get(position)).getFirst());
        if (!(holderIndex.checkText == null)) {
            holderIndex.checkText.setChecked(items.get(position).isEnabled());
            // The checked state and drawable are both taken from the item, so a recycled row does
            // not keep the previous item's mark.
            holderIndex.checkText.setCheckMarkDrawable(items.get(position).isEnabled() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            // The click listener indexes SmsAdapter.items with this position, for example tag 2
            // toggles items.get(2).
            holderIndex.checkText.setTag(position);
            holderIndex.checkText.setOnClickListener(new SmsCheckClickListener(this, holderIndex));
        }
    }


    public SmsAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        SmsAdapter.items = items;
        new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
