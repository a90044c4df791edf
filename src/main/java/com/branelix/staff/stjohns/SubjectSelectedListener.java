/*
 * Reacts to a subject picked in MarksActivity's spinner. The item text holds class id, section id
 * and subject id joined by tabs; e.g. "4\t2\t17" clears the marks list and calls
 * loadExamTypes("4","2","17"). Any other number of parts clears the list, resets the three ids to
 * 0 and shows a toast.
 */
package com.branelix.staff.stjohns;

import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SubjectSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    final MarksActivity activity;

    SubjectSelectedListener(MarksActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // split classid, sectionid, subjectid
        String[] sPlit = ((String) item).split("\t");

        if(sPlit.length == 3) {
            activity.marksList.setAdapter(null);
            activity.loadExamTypes(sPlit[0], sPlit[1], sPlit[2]);
        } else {
            activity.marksList.setAdapter(null);
            activity.classId = 0;
            activity.sectionId = 0;
            activity.subjectId = 0;
            Toast.makeText(activity, "Subject Should not be Empty", Toast.LENGTH_LONG).show();
        }
    }
}
