/*
 * Spinner item handler for the homework screen: choosing a tab-separated class, section and
 * subject clears the message field and starts the activity's homework load.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SubjectSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final ClassSubjectsLoadTask owner;

    SubjectSpinnerListener(ClassSubjectsLoadTask classSubjectsLoadTask) {
        this.owner = classSubjectsLoadTask;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int i, long j, Object obj) {
        // Items are "class\tsection\tsubject"
        String[] split = ((String) obj).split("\t");
        // Text without exactly two tabs is ignored and leaves the message field as it is.
        if (split.length == 3) {
            this.owner.activity.messageField.setText("");
            this.owner.activity.loadHomeWork(split[0], split[1], split[2]);
        }
    }
}
