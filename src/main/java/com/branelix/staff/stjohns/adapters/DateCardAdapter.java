/*
 * Fills each date card with per-day message counts for five kinds (voice, text, image, PDF and
 * video) taken from a DateSummary whose counts arrive as numeric strings. For each kind the bind
 * shows the total in a label, shows the unread badge only when it is one or more, and enables the
 * row and wires its icon only when the total is one or more. The icon's listener finishes this
 * activity and opens that kind's screen for the card's date. The card's overall unread total is
 * rewritten after each kind, so the final write holds the sum of all five.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.DateSummary;
import com.branelix.staff.stjohns.R;

import java.util.List;

public class DateCardAdapter
    extends RecyclerView.Adapter<DateCardViewHolder>
{

    /**
     * Elements are cast to DateSummary on bind, so any other element type throws
     * ClassCastException.
     */
    private List items;
    /**
     * Overwritten on every bind and rebuilt kind by kind, so after a bind it holds only the unread
     * sum of the card bound last, not that of any particular visible card.
     */
    int totalCount;
    /**
     * The click listeners call finish, startActivity and overridePendingTransition on this
     * activity.
     */
    Activity activity;

    public DateCardAdapter(List items, Activity activity)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public DateCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Passing false inflates with the parent's layout params without attaching the row, since
        // RecyclerView adds it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_row, viewGroup, false);
        DateCardViewHolder viewHolder = new DateCardViewHolder(this, v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DateCardViewHolder viewHolder, int i)
    {
        DateSummary dateSummary = (DateSummary) items.get(i);
        viewHolder.dateText.setText(dateSummary.getDate());
        viewHolder.dayText.setText(dateSummary.getDay());

        //Set Data for Handling Voice Message
        viewHolder.totalVoiceCount.setText("VOICE (" + dateSummary.getTotalVoiceCount() + ")");
        // The unread count goes to setText as a String; passed as an int it would be read as a
        // resource id instead of being shown.
        viewHolder.unreadVoiceCount.setText(dateSummary.getUnreadVoiceCount());
        // Every count is parsed with Integer.parseInt, which throws NumberFormatException for a
        // null, empty or non-numeric string and ends the bind, so counts must be plain integers
        // such as "3".
        int totalVoiceCount2 = Integer.parseInt(dateSummary.getUnreadVoiceCount());

        // When a type has no messages (total below 1), its row is disabled and its icon's click
        // listener, which a recycled holder may still carry from another card, is cleared.
        if (Integer.parseInt(dateSummary.getTotalVoiceCount()) < 1)
        {
            viewHolder.voiceLayout.setEnabled(false);
            viewHolder.voiceIcon.setOnClickListener(null);
        }
        else
        {
            viewHolder.voiceLayout.setEnabled(true);
            viewHolder.voiceIcon.setOnClickListener(new VoiceCircularClickListener(this, dateSummary));
        }

        // Both branches are needed because a recycled holder keeps the visibility of the card it
        // last showed; INVISIBLE rather than GONE keeps the badge's space, so the row does not
        // shift.
        if (totalVoiceCount2 >= 1)
        {
            viewHolder.unreadVoiceCount.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadVoiceCount.setVisibility(View.INVISIBLE);
        }

        //Set Data for Handling Text Message
        totalCount = Integer.parseInt(dateSummary.getUnreadVoiceCount());
        // At this point the card's total shows only the voice unread count; each later kind
        // rewrites it with a larger sum.
        viewHolder.unreadTotalCount.setText(String.valueOf(totalCount));
        viewHolder.totalTextCount.setText("TEXT (" + dateSummary.getTotalTextCount() + ")");
        viewHolder.unreadTextCount.setText(dateSummary.getUnreadTextCount());
        int totalTextCount2 = Integer.parseInt(dateSummary.getUnreadTextCount());

        // Same rule as voice: a total of "0" disables the text row and clears its icon listener,
        // while "1" or more attaches a new listener holding this card's summary.
        if (Integer.parseInt(dateSummary.getTotalTextCount()) < 1)
        {
            viewHolder.textLayout.setEnabled(false);
            viewHolder.textIcon.setOnClickListener(null);
        }
        else
        {
            viewHolder.textLayout.setEnabled(true);
            viewHolder.textIcon.setOnClickListener(new TextMessageClickListener(this, dateSummary));
        }
        if (totalTextCount2 >= 1)
        {
            viewHolder.unreadTextCount.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadTextCount.setVisibility(View.INVISIBLE);
        }
        // Example: unread voice "2" and text "3" show 5 here.
        totalCount = Integer.parseInt(dateSummary.getUnreadVoiceCount()) + Integer.parseInt(dateSummary.getUnreadTextCount());
        viewHolder.unreadTotalCount.setText(String.valueOf(totalCount));

        //Set Data for Handling Image Message
        viewHolder.totalImageCount.setText("IMAGE (" + dateSummary.getTotalImageCount() + ")");
        viewHolder.unreadImageCount.setText(dateSummary.getUnreadImageCount());
        int totalImageCount2 = Integer.parseInt(dateSummary.getUnreadImageCount());

        if (Integer.parseInt(dateSummary.getTotalImageCount()) < 1)
        {
            viewHolder.imageLayout.setEnabled(false);
            viewHolder.imageIcon.setOnClickListener(null);
        }
        else
        {
            viewHolder.imageLayout.setEnabled(true);
            viewHolder.imageIcon.setOnClickListener(new ImageCircularClickListener(this, dateSummary));
        }

        if (totalImageCount2 >= 1)
        {
            viewHolder.unreadImageCount.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadImageCount.setVisibility(View.INVISIBLE);
        }
        // Image joins the running sum; with unread image "1" the example shows 6.
        totalCount = Integer.parseInt(dateSummary.getUnreadVoiceCount()) + Integer.parseInt(dateSummary.getUnreadTextCount()) + Integer.parseInt(
             dateSummary.getUnreadImageCount());
        viewHolder.unreadTotalCount.setText(String.valueOf(totalCount));

        //Set Data for Handling PDF Message
        viewHolder.totalPdfCount.setText("PDF (" + dateSummary.getTotalPdfCount() + ")");
        viewHolder.unreadPdfCount.setText(dateSummary.getUnreadPdfCount());
        int totalMessageCount4 = Integer.parseInt(dateSummary.getUnreadPdfCount());

        if (Integer.parseInt(dateSummary.getTotalPdfCount()) < 1)
        {
            viewHolder.pdfLayout.setEnabled(false);
            viewHolder.pdfIcon.setOnClickListener(null);
        }
        else
        {
            viewHolder.pdfLayout.setEnabled(true);
            viewHolder.pdfIcon.setOnClickListener(new PdfCircularClickListener(this, dateSummary));
        }
        if (totalMessageCount4 >= 1)
        {
            viewHolder.unreadPdfCount.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadPdfCount.setVisibility(View.INVISIBLE);
        }
        // With unread PDF "0" the example stays at 6.
        totalCount = Integer.parseInt(dateSummary.getUnreadVoiceCount()) + Integer.parseInt(dateSummary.getUnreadTextCount()) + Integer.parseInt(
             dateSummary.getUnreadImageCount()) + Integer.parseInt(dateSummary.getUnreadPdfCount());
        viewHolder.unreadTotalCount.setText(String.valueOf(totalCount));

        // SET DATA FOR HANDLING VIDEO MESSAGE
        viewHolder.totalVideoCount.setText("Video (" + dateSummary.getTotalVideoCount() + ")");
        viewHolder.unreadVideoCount.setText(dateSummary.getUnreadVideoCount());
        int totalMessageCount6 = Integer.parseInt(dateSummary.getUnreadVideoCount());

        if (Integer.parseInt(dateSummary.getTotalVideoCount()) < 1)
        {
            viewHolder.videoLayout.setEnabled(false);
            viewHolder.videoIcon.setOnClickListener(null);
        }
        else
        {
            viewHolder.videoLayout.setEnabled(true);
            viewHolder.videoIcon.setOnClickListener(new VideoCircularClickListener(this, dateSummary));
        }
        if (totalMessageCount6 >= 1)
        {
            viewHolder.unreadVideoCount.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadVideoCount.setVisibility(View.INVISIBLE);
        }

        // The final write sums all five kinds and is the value the card keeps; with unread video
        // "4" the example ends at 10.
        totalCount = Integer.parseInt(dateSummary.getUnreadVoiceCount()) + Integer.parseInt(dateSummary.getUnreadTextCount()) + Integer.parseInt(
             dateSummary.getUnreadImageCount()) + Integer.parseInt(dateSummary.getUnreadPdfCount()) + Integer.parseInt(dateSummary.getUnreadVideoCount());
        viewHolder.unreadTotalCount.setText(String.valueOf(totalCount));
    }

    @Override
    public int getItemCount()
    {
        // One card per summary; an empty list shows no cards.
        return items.size();
    }


}
