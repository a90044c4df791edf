/*
 * Builds time table rows from TimeTableItem entries with list_items_for_time_table, inflating a
 * fresh view on each call rather than reusing convertView. Each row shows period, class name and
 * time. An item with a link also gets an action button carrying that link in its tag, handled by
 * ActionButtonListener, plus the divider and the next button that opens the download-report popup.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.TimeTableItem;

import java.util.ArrayList;

public class TimeTableAdapter extends ArrayAdapter {

    private ArrayList items;
    Activity activity;

    public TimeTableAdapter(ArrayList items, Activity activity) {
        super(activity, R.layout.list_items_for_time_table, items);
        // Opens or creates the HIFISTAFF database. The handle is not stored and any failure is
        // ignored.
        try {
            activity.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception e) { }
        this.items    = items;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeTableItem item       = (TimeTableItem) this.items.get(position);
        View v = LayoutInflater.from(this.getContext()).inflate(
                R.layout.list_items_for_time_table, parent, false);

        TextView periodText  = (TextView) v.findViewById(R.id.periodtext);
        TextView subjectText = (TextView) v.findViewById(R.id.createClassName);
        TextView timeText    = (TextView) v.findViewById(R.id.createDateTime);

        Button actionButton = (Button) v.findViewById(R.id.action_button_1);
        View divider        = v.findViewById(R.id.view);
        ImageView nextBtn   = (ImageView) v.findViewById(R.id.btnNext);

        // The tag joins period and code with "~", so period 3 and code M1 give "3~M1".
        nextBtn.setTag(item.getPeriod() + "~" + item.getCode());
        periodText.setText(item.getPeriod());
        subjectText.setText(item.getClassName());
        timeText.setText(item.getDateTime());

        // A non-empty link shows the button, divider and next button. The empty case hides them
        // and also clears the button text.
        if (item.getLink().length() > 0) {
            divider.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTag(item.getLink());
            actionButton.setOnClickListener(new ActionButtonListener(this));
        } else {
            actionButton.setText("");
            actionButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        }

        // The listener is set even when the next button is hidden, so it can only be tapped on
        // rows that have a link.
        nextBtn.setOnClickListener(new DownloadMenuOpenListener(this));
        return v;
    }
}
