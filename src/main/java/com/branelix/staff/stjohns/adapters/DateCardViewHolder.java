/*
 * Caches every view of one date card so DateCardAdapter can update it on each bind: for each of
 * the five kinds (voice, text, image, PDF and video) an icon, a row layout and a pair of total and
 * unread labels, plus the date, the day and the overall unread total. The fields are
 * package-private so the adapter, in the same package, writes them directly, and each is looked up
 * once here by id.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class DateCardViewHolder
    extends RecyclerView.ViewHolder
{

    /**
     * The adapter sets or clears the click listener on these icons per card, depending on whether
     * the kind has any messages.
     */
    ImageView voiceIcon, pdfIcon, imageIcon, textIcon, videoIcon;
    /**
     * unreadTotalCount shows the sum of the five unread counts that the adapter computes.
     */
    TextView unreadTotalCount, dateText, dayText;
    TextView totalVoiceCount, unreadVoiceCount;
    TextView totalTextCount, unreadTextCount;
    TextView totalImageCount, unreadImageCount;
    TextView totalPdfCount, unreadPdfCount;
    TextView totalVideoCount,unreadVideoCount;
    /**
     * Row containers that the adapter enables when the kind's total is one or more and disables
     * otherwise.
     */
    LinearLayout voiceLayout, textLayout, imageLayout, pdfLayout,videoLayout;


    /**
     * Each lookup expects its id in the inflated cardview_row layout; a missing id leaves the
     * field null and the first bind that touches it throws.
     */
    public DateCardViewHolder(DateCardAdapter adapter, View v)
    {
        super(v);

        voiceIcon = (ImageView) v.findViewById(R.id.cardDates_ivVoice);
        pdfIcon = (ImageView) v.findViewById(R.id.cardDates_ivPDF);
        imageIcon = (ImageView) v.findViewById(R.id.cardDates_ivImage);
        textIcon = (ImageView) v.findViewById(R.id.cardDates_ivText);
        videoIcon = (ImageView) v.findViewById(R.id.cardDates_ivVideo);

        voiceLayout = (LinearLayout) v.findViewById(R.id.cardDates_llVoiceMsg);
        textLayout = (LinearLayout) v.findViewById(R.id.cardDates_llTextMsg);
        imageLayout = (LinearLayout) v.findViewById(R.id.cardDates_llImageMsg);
        pdfLayout = (LinearLayout) v.findViewById(R.id.cardDates_llPDFMsg);
        videoLayout = (LinearLayout) v.findViewById(R.id.cardDates_llVideoMsg);

        unreadTotalCount = (TextView) v.findViewById(R.id.cardDates_tvTotUnreadMsgCount);
        dateText = (TextView) v.findViewById(R.id.cardDates_tvDate);
        dayText = (TextView) v.findViewById(R.id.cardDates_tvDay);

        totalVoiceCount = (TextView) v.findViewById(R.id.cardDates_tvTotVoiceMsgCount);
        unreadVoiceCount = (TextView) v.findViewById(R.id.cardDates_tvUnreadVoiceMsgCount);

        totalTextCount = (TextView) v.findViewById(R.id.cardDates_tvTotTextMsgCount);
        unreadTextCount = (TextView) v.findViewById(R.id.cardDates_tvUnreadTextMsgCount);

        totalImageCount = (TextView) v.findViewById(R.id.cardDates_tvTotImageMsgCount);
        unreadImageCount = (TextView) v.findViewById(R.id.cardDates_tvUnreadImageMsgCount);

        totalPdfCount = (TextView) v.findViewById(R.id.cardDates_tvTotPDFMsgCount);
        unreadPdfCount = (TextView) v.findViewById(R.id.cardDates_tvUnreadPDFMsgCount);

        // The total-video id is spelled without the "Msg" part that the other total ids carry, so
        // a rename must keep this spelling in step with the layout.
        totalVideoCount = (TextView) v.findViewById(R.id.cardDates_tvTotVideoCount);
        unreadVideoCount = (TextView) v.findViewById(R.id.cardDates_tvUnreadVideoMsgCount);

    }
}
