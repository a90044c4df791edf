/*
 * Handles a subject picked from a spinner. The item text must split on tabs into exactly three
 * fields, which are passed to the activity's loadExamTypes. Any other shape clears the marks list,
 * zeroes the class, section and subject ids, and shows a toast.
 */
package com.branelix.staff.stjohns;

import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SubjectSelectListener implements MaterialSpinner.OnItemSelectedListener {

    final SpecialClassSubjectsSyncTask owner;

    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int id1, long someLong, Object Obj) {
        String selectedItemText = ((String) Obj);
        String[] subjectPairs = selectedItemText.split("\t");
        // String.split drops trailing empty strings, so "a\tb\t" yields two parts and takes the
        // clearing branch.
        if (subjectPairs.length == 3) {
            owner.activity.loadExamTypes(subjectPairs[0], subjectPairs[1], subjectPairs[2]);
        } else {
            owner.activity.marksList.setAdapter(null);
            owner.activity.classId = 0;
            owner.activity.sectionId = 0;
            owner.activity.subjectId = 0;
            Toast.makeText(owner.activity, "Subject Should not be Empty", Toast.LENGTH_LONG).show();
        }
    }

    SubjectSelectListener(SpecialClassSubjectsSyncTask task) {
        owner = task;
    }
}
