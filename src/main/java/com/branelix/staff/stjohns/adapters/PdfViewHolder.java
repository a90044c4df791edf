/*
 * Finds the date, title, new-label and View-button views of one list_item_pdf row once at
 * creation, so PdfAdapter only fills them on each bind. The adapter argument is not kept.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.staff.stjohns.R;

public class PdfViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText, titleText, newLabel;
    public Button viewButton;

    public PdfViewHolder(PdfAdapter adapter, View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.cardPDF_tvDate);
        titleText = itemView.findViewById(R.id.cardPDF_tvTitle);
        newLabel = itemView.findViewById(R.id.cardPDF_tvNew);
        viewButton = itemView.findViewById(R.id.cardPDF_btnView);
    }
}
