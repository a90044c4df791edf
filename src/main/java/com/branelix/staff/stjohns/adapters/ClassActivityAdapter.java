package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.RankedEntry;

import java.util.ArrayList;

/**
 * Lists classes from RankedEntry items. Tapping either the card or its next button opens the
 * classwork screen for that entry.
 */
public class ClassActivityAdapter
    extends RecyclerView.Adapter<ClassActivityViewHolder>
{
    private ArrayList items;
    Activity activity;

    public ClassActivityAdapter(ArrayList items, Activity activity)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ClassActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_for_class_activity_layout, viewGroup, false);
        ClassActivityViewHolder viewHolder = new ClassActivityViewHolder(this, v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClassActivityViewHolder viewHolder, int i)
    {

        RankedEntry entry = (RankedEntry) items.get(i);
        // Shown as class and section joined by "|". For example, class "10" and section "B" show
        // as "10|B".
        viewHolder.classNameText.setText(entry.getClassName() + "|" + entry.getSectionName());
        viewHolder.subjectText.setText(entry.getSubjectName());
        // The tag holds six "~"-separated fields in a fixed order: section id, subject id, subject,
        // section, class, class id. It reaches the next screen unchanged as classValue, so the order must
        // stay in step with whatever reads it.
        viewHolder.cardView.setTag(entry.getSectionId() + "~" + entry.getSubjectId() + "~" + entry.getSubjectName() + "~" + entry.getSectionName() + "~" + entry.getClassName() + "~" + entry.getClassId());
        // Same string as the card's tag, so both click targets open the same record.
        viewHolder.nextButton.setTag(entry.getSectionId() + "~" + entry.getSubjectId() + "~" + entry.getSubjectName() + "~" + entry.getSectionName() + "~" + entry.getClassName() + "~" + entry.getClassId());

        viewHolder.nextButton.setOnClickListener(new ClassworkButtonClickListener(this));
        viewHolder.cardView.setOnClickListener(new ClassworkCardClickListener(this));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
