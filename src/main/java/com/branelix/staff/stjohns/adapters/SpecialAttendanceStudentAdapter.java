/*
 * Builds one row for each AttendanceRecord in the special-class attendance list: a label with name
 * and roll number, and a toggle showing the stored status. The constructor opens the app's SQLite
 * database, which SpecialAttendanceCheckListener writes through. getView inflates a new row on
 * each call without using the view passed in. It attaches the listener only after the toggle's
 * starting state is set.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.AttendanceRecord;

import java.util.ArrayList;

public class SpecialAttendanceStudentAdapter extends ArrayAdapter {
    /**
     * Package-private so the row listener can reach it. It is null if opening the database throws,
     * because that exception is caught.
     */
    SQLiteDatabase database;
    private ArrayList students;

    public SpecialAttendanceStudentAdapter(ArrayList arrayList, Context context) {
        super(context, R.layout.activity_special_class_attendance_studentlist_adapter, arrayList);
        try {
            this.database = context.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception unused) {
        }
        this.students = arrayList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int drawable;
        // The list is the same one given to super, so the position indexes both.
        AttendanceRecord attendanceRecord = (AttendanceRecord) this.students.get(i);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.activity_special_class_attendance_studentlist_adapter, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtStudentName);
        ToggleButton toggleButton = (ToggleButton) inflate.findViewById(R.id.tButton);
        StringBuilder sb = new StringBuilder();
        sb.append(attendanceRecord.getStudentName());
        String str = "\n";
        sb.append(str);
        sb.append(attendanceRecord.getRollNo());
        textView.setText(sb.toString());
        // The tag holds the student id as an Integer and is used as the Student_Id parameter when
        // the toggle changes.
        toggleButton.setTag(Integer.valueOf(attendanceRecord.getStudentId()));
        // "P" shows as checked and "A" as unchecked. Any other status, for example an empty
        // string, shows as present with the on drawable but writes nothing.
        if (attendanceRecord.getStatus().equals("P")) {
            toggleButton.setText(attendanceRecord.getStatus());
            toggleButton.setChecked(true);
            toggleButton.setTextOn("P");
            drawable = R.drawable.toggle_state_on;
        } else if (attendanceRecord.getStatus().equals("A")) {
            toggleButton.setText(attendanceRecord.getStatus());
            toggleButton.setChecked(false);
            toggleButton.setTextOff("A");
            drawable = R.drawable.toggle_state_off;
        } else {
            drawable = R.drawable.toggle_state_on;
            toggleButton.setChecked(true);
            toggleButton.setTextOn("P");
        }
        toggleButton.setButtonDrawable(drawable);
        toggleButton.setTextColor(Color.WHITE);
        // The listener is added after setChecked, so drawing the row does not write to the
        // database.
        toggleButton.setOnCheckedChangeListener(new SpecialAttendanceCheckListener(this, attendanceRecord));
        return inflate;
    }
}
