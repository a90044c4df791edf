/*
 * Holds the four views of one class-activity row (class name, subject, the card and its next
 * button), found once by id so the adapter can fill them on each bind without searching the layout
 * again.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class ClassActivityViewHolder
    extends RecyclerView.ViewHolder
{
    public TextView classNameText;
    public ImageButton nextButton;
    public TextView subjectText;
    public CardView cardView;


    public ClassActivityViewHolder(ClassActivityAdapter adapter, View v)
    {
        super(v);
        // Each lookup expects the id in the inflated list_item_for_class_activity_layout; a
        // missing id leaves its field null and the first bind that uses it throws.
        classNameText = (TextView) v.findViewById(R.id.className);
        nextButton = (ImageButton) v.findViewById(R.id.btnNext);
        subjectText = (TextView) v.findViewById(R.id.subjectName);
        cardView = (CardView) v.findViewById(R.id.classActivity);
    }

}
