/*
 * Handles a pick in the attendance class spinner, reaching the screen through
 * ClassSubjectsLoader's activity field. An item of the form "class\tsection" is looked up in
 * Class_Subject_Details to set the screen's classId and sectionId, and all three session switches
 * are then turned off. Any other item empties the list and the counts.
 */
package com.branelix.staff.stjohns;

import android.database.Cursor;

import com.jaredrummler.materialspinner.MaterialSpinner;

class ClassSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    final ClassSubjectsLoader holder;

    ClassSelectedListener(ClassSubjectsLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item)
    {
        // "5\tA" splits into "5" and "A"; an item without exactly one tab goes to the else branch.
        String[] parts = ((String) item).split("\t");

        if(parts.length == 2)
        {
            AttendanceActivity activity = holder.activity;
            String className = parts[0];
            String sectionName = parts[1];
            try {
                // If no row matches, classId and sectionId keep their earlier values; if several
                // rows match, the first one is used.
                Cursor cursor = activity.database.rawQuery("SELECT class_id,section_id FROM Class_Subject_Details"
                        + " where class_name=? and section_name=? group by class_id,section_id",
                        new String[]{className, sectionName});
                if (cursor.moveToFirst()) {
                    activity.classId = cursor.getInt(0);
                    activity.sectionId = cursor.getInt(1);
                }
                cursor.close();
                activity.morningSwitch.setChecked(false);
                activity.afternoonSwitch.setChecked(false);
                activity.fullDaySwitch.setChecked(false);
            } catch (Exception ignored) {}
        } else {
            // A null adapter empties the ListView.
            holder.activity.studentList.setAdapter(null);
            holder.activity.morningSwitch.setChecked(false);
            holder.activity.afternoonSwitch.setChecked(false);
            holder.activity.fullDaySwitch.setChecked(false);
            holder.activity.totalCountText.setText("");
            holder.activity.presentCountText.setText("");
            holder.activity.absentCountText.setText("");
        }
    }
}
