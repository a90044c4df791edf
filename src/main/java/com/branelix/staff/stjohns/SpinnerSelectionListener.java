/*
 * Clears the homework message text on every spinner selection. When the item's tab-separated
 * string has exactly three parts, it loads subjects for them.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerSelectionListener implements MaterialSpinner.OnItemSelectedListener {
    final SpecialClassHomeWorkActivity activity;
    SpinnerSelectionListener(SpecialClassHomeWorkActivity act) { this.activity = act; }
    @Override public void onItemSelected(MaterialSpinner spinner, int i, long l, Object o) {
        String strclassOptionDetail="";
        strclassOptionDetail=(String)o;
        String [] captionSplit=strclassOptionDetail.split("\t");
        this.activity.messageContent.setText("");
        // For example, "A\tB\tC" loads A, B and C. "A\tB\t" splits into only two parts, because
        // split drops trailing empty strings, so nothing loads.
        if (captionSplit.length==3){
            this.activity.loadSubjectSelection(captionSplit[0],captionSplit[1],captionSplit[2]);
        }
    }
}
