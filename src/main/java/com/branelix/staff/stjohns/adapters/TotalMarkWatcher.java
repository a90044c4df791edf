package com.branelix.staff.stjohns.adapters;

/**
 * Caps a manually edited total at getTotalMaxMarks() and stores the text in TotalMarks. This
 * watcher recalculates nothing.
 */
class TotalMarkWatcher implements android.text.TextWatcher {
    final MarksAdapter adapter;
    final com.branelix.staff.stjohns.models.BookRecord mark;
    final android.widget.EditText totalField;

    TotalMarkWatcher(MarksAdapter adapter, com.branelix.staff.stjohns.models.BookRecord mark, android.widget.EditText totalField) {
        this.adapter = adapter;
        this.mark = mark;
        this.totalField = totalField;
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence value = "0";
        try {
            value = s;
            // Only plain numbers are capped at the maximum; "a"/"A" and "999" entries pass through
            if (s.toString().length() != 0 && !s.toString().contains("a") && !s.toString().contains("A") && !s.toString().contains("999")) {
                try {
                    double input = Double.parseDouble(s.toString());
                    // getTotalMaxMarks() is the ceiling. With "100", typing "105" rewrites the field
                    // to "100", and that rewrite re-enters this watcher.
                    double max = Double.parseDouble(mark.getTotalMaxMarks());
                    if (input > max) {
                        totalField.setText(mark.getTotalMaxMarks());
                        value = mark.getTotalMaxMarks();
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {
            totalField.setText("0");
            value = "0";
        }

        try {
            // Other watchers change this field through setText, which also fires this watcher. So
            // a computed total such as "75.0" or "A" is saved here as well.
            adapter.database.execSQL("update Marks_Details_New set TotalMarks=? where Student_Id=? and subject_id=? and examtype_id=?",
                    new Object[]{value.toString(), mark.getStudentId(), mark.getSubjectId(), mark.getExamTypeId()});
        } catch (Exception ex) {}
    }
}
