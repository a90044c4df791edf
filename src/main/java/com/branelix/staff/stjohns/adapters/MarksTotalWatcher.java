/*
 * Saves edits to one student's total mark in the TotalMarks column of Marks_Details_New, matched
 * by student, subject and exam type. Text counts as a number only if it is non-empty and contains
 * neither "a" nor "A". A number above the record's maximum mark is replaced by that maximum, both
 * in the field and in the saved value.
 */
package com.branelix.staff.stjohns.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.branelix.staff.stjohns.models.PublicationRecord;

class MarksTotalWatcher implements TextWatcher {
    final MarksStudentAdapter adapter;
    final PublicationRecord student;
    final TextView textView;

    MarksTotalWatcher(MarksStudentAdapter adapter, PublicationRecord student, TextView textView) {
        this.adapter = adapter;
        this.student = student;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        CharSequence value = "0";
        boolean checked = true;
        boolean isNumber = false;
        try {
            // Unlike the internal and practical watchers, this check does not exclude "999".
            if (charSequence.toString().length() != 0 && !charSequence.toString().contains("a")) {
                isNumber = !charSequence.toString().contains("A");
            }
        } catch (Exception unused) {
            this.textView.setText("0");
            checked = false;
        }
        if (checked) {
            try {
                // A mark above the maximum is clamped to the maximum
                if (isNumber && Double.parseDouble(charSequence.toString()) > Double.parseDouble(this.student.getMaxMark())) {
                    // For example, with a maximum of "100", typing "120" sets the field and the
                    // saved value to "100". setText runs the watcher again with "100", which does
                    // not clamp again.
                    this.textView.setText(this.student.getMaxMark());
                    charSequence = this.student.getMaxMark();
                }
            } catch (Exception unused) {
            }
            value = charSequence;
        }
        try {
            // Empty text is saved as an empty string and "A" is saved as typed. The values are
            // bound as parameters.
            this.adapter.database.execSQL("update " + "Marks_Details_New" + " set " + "TotalMarks" + "=? where " + "Student_Id" + "=?" + " and " + "subject_id" + "=?" + " and " + "examtype_id" + "=?", new Object[]{value.toString(), this.student.getStudentId(), this.student.getSubjectId(), this.student.getExamTypeId()});
        } catch (Exception unused2) {
        }
    }
}
