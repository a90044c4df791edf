/*
 * Spinner item handler for the special-class screen that clears the message view and passes a
 * chosen class, section and subject to the activity.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SubjectSelectionListener implements MaterialSpinner.OnItemSelectedListener {
    final SpecialClassLoaderTask holder;

    SubjectSelectionListener(SpecialClassLoaderTask specialClassLoaderTask) {
        this.holder = specialClassLoaderTask;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int i, long j, Object obj) {
        // Items are "class\tsection\tsubject"
        String[] split = ((String) obj).split("\t");
        this.holder.activity.messageContent.setText("");
        // The "Select Subject" placeholder has no tabs and splits into one field, so choosing it
        // loads nothing.
        if (split.length == 3) {
            this.holder.activity.loadSubjectSelection(split[0], split[1], split[2]);
        }
    }
}
