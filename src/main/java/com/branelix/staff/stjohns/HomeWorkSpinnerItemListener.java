/*
 * Reacts to a homework spinner pick by splitting the item text into class, section and subject,
 * then asks the activity to load that homework.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class HomeWorkSpinnerItemListener implements MaterialSpinner.OnItemSelectedListener<Object> {

    final HomeWorkActivity activity;

    HomeWorkSpinnerItemListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        String classSectionSubject = (String) item;
        // The item must be a String with exactly three tab-separated parts, such as "5\tB\tMaths";
        // any other count is ignored.
        String[] csSplit = classSectionSubject.split("\t");
        if (csSplit.length == 3) {
            // Cleared first, so text from the previous selection does not remain.
            activity.messageField.setText("");
            activity.loadHomeWork(csSplit[0], csSplit[1], csSplit[2]);
        }
    }
}
