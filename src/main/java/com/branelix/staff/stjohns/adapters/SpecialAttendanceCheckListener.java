/*
 * Saves a present or absent mark for one student in the Special_Class_Attendance_Details table and
 * updates the toggle's drawable. SpecialAttendanceStudentAdapter creates one listener for each
 * row. The listener takes the student id from the button's tag and the date from the row's record.
 * After each write it asks SpecialClassAttendanceActivity to update counts for the class and
 * section; there is no mode check like the one in the regular attendance listener.
 */
package com.branelix.staff.stjohns.adapters;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.CompoundButton;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.SpecialClassAttendanceActivity;
import com.branelix.staff.stjohns.models.AttendanceRecord;

class SpecialAttendanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SpecialAttendanceStudentAdapter adapter;
    final AttendanceRecord student;

    SpecialAttendanceCheckListener(SpecialAttendanceStudentAdapter adapter, AttendanceRecord student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int drawable = 0;
        if (isChecked) {
            SQLiteDatabase db = this.adapter.database;
            StringBuilder append = new StringBuilder().append("update ").append("Special_Class_Attendance_Details");
            String str = " set status='";
            // A checked toggle writes 'P'. The tag and the record's attendance date are bound as
            // parameters, so every row for that student on that date changes.
            db.execSQL(append.append(str).append("P").append("' where ").append("Student_Id").append("=?").append(" and ").append("AttendanceDate").append("=?").toString(), new Object[]{compoundButton.getTag(), this.student.getAttendanceDate()});
            drawable = R.drawable.toggle_state_on;
        } else {
            SQLiteDatabase db2 = this.adapter.database;
            StringBuilder append2 = new StringBuilder().append("update ").append("Special_Class_Attendance_Details");
            String str2 = " set status='";
            // An unchecked toggle writes 'A' with the same match.
            db2.execSQL(append2.append(str2).append("A").append("' where ").append("Student_Id").append("=?").append(" and ").append("AttendanceDate").append("=?").toString(), new Object[]{compoundButton.getTag(), this.student.getAttendanceDate()});
            drawable = R.drawable.toggle_state_off;
        }
        compoundButton.setButtonDrawable(drawable);
        // The white text is applied again after the drawable swap.
        compoundButton.setTextColor(Color.WHITE);
        try {
            // Any exception here, including a null static instance, is caught, so the new toggle
            // state stays.
            SpecialClassAttendanceActivity.instance.updateCounts(this.student.getClassId(), this.student.getSectionId());
        } catch (Exception e) {
        }
    }
}
