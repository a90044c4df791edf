/*
 * Keeps the practical-marks field of one row in step with the database and the row's total. Text
 * counts as a number only if it is non-empty and contains no "a", "A" or "999". A number above the
 * record's practical maximum is clamped to it. The watcher then sums the three mark fields into
 * the total field and writes the value to the PracticalMarks column of Marks_Details_New for the
 * student, subject and exam type. The database comes from the MarksAdapter that creates the
 * watcher.
 */
package com.branelix.staff.stjohns.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.branelix.staff.stjohns.models.BookRecord;

class PracticalMarksWatcher implements TextWatcher {
    final MarksAdapter parent;
    final EditText inputField;
    final BookRecord student;
    final EditText firstField;
    final EditText secondField;
    final EditText totalField;

    PracticalMarksWatcher(MarksAdapter marksAdapter, BookRecord bookRecord, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        this.parent = marksAdapter;
        this.student = bookRecord;
        this.inputField = editText;
        this.firstField = editText2;
        this.secondField = editText3;
        this.totalField = editText4;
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
            // Text with "a", "A" or "999" skips clamping and is stored as typed.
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
                if (isNumber && Double.parseDouble(charSequence.toString()) > Double.parseDouble(this.student.getPracticalMaxMarks())) {
                    // For example, with a practical maximum of "25", typing "30" sets the field
                    // and value to "25". setText runs this watcher again with "25", which is not
                    // above the maximum.
                    this.inputField.setText(this.student.getPracticalMaxMarks());
                    charSequence = this.student.getPracticalMaxMarks();
                }
            } catch (Exception e) {
            }
            value = charSequence;
        }
        try {
            double inputMark = value.toString().length() > 0 && !value.toString().contains("a")
                    && !value.toString().contains("A") && !value.toString().contains("999")
                    ? Double.parseDouble(value.toString()) : 0.0;
            // Empty or marked text in any of the three fields counts as 0, so the total is always
            // numeric. For example, "10", "A" and "15" give "25.0". Unlike the internal watcher, a
            // marker in the second field does not turn the total into "A".
            double total = (this.firstField.getText().length() > 0 && !this.firstField.getText().toString().contains("a")
                    && !this.firstField.getText().toString().contains("A") && !this.firstField.getText().toString().contains("999")
                    ? Double.parseDouble(this.firstField.getText().toString()) : 0.0) + inputMark + (this.secondField.getText().length() > 0
                    && !this.secondField.getText().toString().contains("a") && !this.secondField.getText().toString().contains("A")
                    && !this.secondField.getText().toString().contains("999") ? Double.parseDouble(this.secondField.getText().toString())
                    : 0.0);
            this.totalField.setText(String.valueOf(total));
        } catch (Exception e) {
        }
        try {
            // The raw value string is stored, so markers such as "A" are saved as typed. The
            // values are bound as parameters.
            this.parent.database.execSQL("update Marks_Details_New set PracticalMarks=? where Student_Id=?"
                    + " and subject_id=? and examtype_id=?",
                    new Object[]{value.toString(), this.student.getStudentId(), this.student.getSubjectId(), this.student.getExamTypeId()});
        } catch (Exception e) {
        }
    }
}
