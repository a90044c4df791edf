/*
 * Reacts to a choice in the class spinner on the special-class attendance screen. It splits the
 * entry into two tab-separated parts and loads attendance for them; for any other shape it clears
 * the student list and the three count labels.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpecialClassSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    SpecialClassSpinnerListener(SpecialClassAttendanceActivity specialclassattendanceactivity) {
        activity = specialclassattendanceactivity;
    }

    @Override
    public void onItemSelected(MaterialSpinner materialspinner, int i, long l, Object obj) {
        // Spinner entries are expected to be "first\tsecond". For example, "A\tB" splits into
        // ["A","B"] and loads attendance for those two values.
        String s = (String)obj;
        String as[];
        as = s.split("\t");

        // Any entry without exactly one tab, such as a placeholder, falls to the else branch and
        // clears the screen.
        if (as.length == 2)
        {

            activity.loadAttendanceForClass(as[0], as[1]);
            return;


        } else {
            activity.studentListView.setAdapter(null);
            activity.totalCountView.setText("");
            activity.presentCountView.setText("");
            activity.absentCountView.setText("");
            return;


        }





    }

    final SpecialClassAttendanceActivity activity;
}
