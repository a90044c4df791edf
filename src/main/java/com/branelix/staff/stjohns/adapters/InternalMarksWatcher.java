/*
 * Keeps the internal-marks field of one row in step with the database and the row's total. On each
 * edit it decides whether the text is a number: it must be non-empty and contain no "a", "A" or
 * "999". A number above the record's internal maximum is clamped to that maximum. It then sums the
 * three mark fields into the total field and writes the value to the InternalMarks column of
 * Marks_Details_New for the student, subject and exam type. The database comes from the
 * MarksAdapter that creates the watcher.
 */
package com.branelix.staff.stjohns.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.branelix.staff.stjohns.models.BookRecord;

class InternalMarksWatcher implements TextWatcher {
    final MarksAdapter parent;
    final EditText inputField;
    final BookRecord student;
    /**
     * firstField and secondField are the row's other two mark fields. totalField receives their
     * sum with this field.
     */
    final EditText firstField;
    final EditText secondField;
    final EditText totalField;

    InternalMarksWatcher(MarksAdapter parent, BookRecord bookRecord, EditText inputField, EditText firstField, EditText editText2, EditText editText3) {
        this.parent = parent;
        this.student = bookRecord;
        this.inputField = inputField;
        this.firstField = firstField;
        this.secondField = editText2;
        this.totalField = editText3;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // value stays "0" only when the check below throws; otherwise it becomes the typed text,
        // clamped if needed.
        CharSequence value = "0";
        boolean checked = true;
        boolean isNumber = false;
        try {
            // Text with "a", "A" or "999" is not treated as a number, so it skips clamping and is
            // stored as typed.
            if (charSequence.toString().length() != 0 && !charSequence.toString().contains("a")
                    && !charSequence.toString().contains("A")) {
                isNumber = !charSequence.toString().contains("999");
            }
        } catch (Exception e) {
            this.inputField.setText("0");
            checked = false;
        }
        if (checked) {
            try {
                // A mark above the maximum is clamped to the maximum
                if (isNumber && Double.parseDouble(charSequence.toString()) > Double.parseDouble(this.student.getInternalMaxMarks())) {
                    // For example, with a maximum of "50", typing "72" sets the field and value to
                    // "50". The setText call runs this watcher again with "50", which is not above
                    // the maximum, so the chain stops. If either value fails to parse, the typed
                    // text is kept.
                    this.inputField.setText(this.student.getInternalMaxMarks());
                    charSequence = this.student.getInternalMaxMarks();
                }
            } catch (Exception e) {
            }
            value = charSequence;
        }
        try {
            int length = value.toString().length();
            double secondMark = 0.0;
            // Empty or marked text in this field or the first field counts as 0 in the sum.
            double inputMark = length > 0 && !value.toString().contains("a") && !value.toString().contains("A")
                    && !value.toString().contains("999") ? Double.parseDouble(value.toString()) : 0.0;
            double firstMark = this.firstField.getText().length() > 0 && !this.firstField.getText().toString().contains("a")
                    && !this.firstField.getText().toString().contains("A") && !this.firstField.getText().toString().contains("999")
                    ? Double.parseDouble(this.firstField.getText().toString()) : 0.0;
            // An empty second field adds 0. Any marker in it sets the 999 value checked below.
            if (this.secondField.getText().length() > 0) {
                if (!this.secondField.getText().toString().contains("a") && !this.secondField.getText().toString().contains("A")
                        && !this.secondField.getText().toString().contains("999")) {
                    secondMark = Double.parseDouble(this.secondField.getText().toString());
                } else {
                    secondMark = 999.0;
                }
            }
            // 999 in the second field makes the total show as absent
            if (secondMark == 999.0) {
                this.totalField.setText("A");
            } else {
                // For example, 12, 8.5 and 20 give "40.5". Whole sums keep a decimal, so 40 shows
                // as "40.0".
                this.totalField.setText(String.valueOf(inputMark + firstMark + secondMark));
            }
        } catch (Exception e) {
        }
        try {
            // The raw value string is stored, so a marker such as "A" is saved as typed.
            this.parent.database.execSQL("update Marks_Details_New set InternalMarks=? where Student_Id=?"
                    + " and subject_id=? and examtype_id=?",
                    new Object[]{value.toString(), this.student.getStudentId(), this.student.getSubjectId(), this.student.getExamTypeId()});
        } catch (Exception e) {
        }
    }
}
