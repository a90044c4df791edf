/*
 * Checks an external-mark entry as it is typed, recomputes the row's total from the three mark
 * fields, and writes the entry to the local Marks_Details_New table. Each change runs
 * onTextChanged, which caps the entry at the external maximum, parses all three marks and sets
 * totalField; that setText also fires the watcher on the total field, which stores the total.
 * Entries containing "a", "A" or "999" count as absent and make the total "A".
 */
package com.branelix.staff.stjohns.adapters;

class ExternalMarkWatcher implements android.text.TextWatcher {
    /**
     * Supplies the shared database handle; if opening it failed, the update below throws into its
     * empty catch and nothing is saved.
     */
    final MarksAdapter adapter;
    final com.branelix.staff.stjohns.models.BookRecord mark;
    final android.widget.EditText externalField;
    final android.widget.EditText internalField;
    final android.widget.EditText practicalField;
    final android.widget.EditText totalField;

    ExternalMarkWatcher(MarksAdapter adapter, com.branelix.staff.stjohns.models.BookRecord mark, android.widget.EditText externalField, android.widget.EditText internalField, android.widget.EditText practicalField, android.widget.EditText totalField) {
        this.adapter = adapter;
        this.mark = mark;
        this.externalField = externalField;
        this.internalField = internalField;
        this.practicalField = practicalField;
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
                    // getExternalMaxMarks() is the upper bound. With a maximum of "75", typing "80"
                    // resets the field to "75" and stores "75".
                    double max = Double.parseDouble(mark.getExternalMaxMarks());
                    if (input > max) {
                        // Rewriting the field fires this watcher again with the maximum, which is
                        // not above itself, so that nested call stores the same value.
                        externalField.setText(mark.getExternalMaxMarks());
                        value = mark.getExternalMaxMarks();
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {
            externalField.setText("0");
            value = "0";
        }

        try {
            double external = 0.0;
            if (value.toString().length() > 0) {
                if (!value.toString().contains("a") && !value.toString().contains("A") && !value.toString().contains("999")) {
                    // A number that does not parse, such as "7.5.", jumps to the empty catch, so
                    // the total keeps its previous text while the raw entry is still stored.
                    external = Double.parseDouble(value.toString());
                } else {
                    // 999 flags an absent entry and is checked below to show "A" as the total.
                    external = 999.0;
                }
            }
            double internal = 0.0;
            // Internal and practical fields that are empty or hold an absence marker count as 0,
            // so only the external entry can turn the total into "A".
            if (internalField.getText().length() > 0 && !internalField.getText().toString().contains("a") && !internalField.getText().toString().contains("A") && !internalField.getText().toString().contains("999")) {
                internal = Double.parseDouble(internalField.getText().toString());
            }
            double practical = 0.0;
            if (practicalField.getText().length() > 0 && !practicalField.getText().toString().contains("a") && !practicalField.getText().toString().contains("A") && !practicalField.getText().toString().contains("999")) {
                practical = Double.parseDouble(practicalField.getText().toString());
            }
            if (external == 999.0) {
                totalField.setText("A");
            } else {
                // With internal 20, practical 10 and external 45 the total is 75.0, and the field
                // shows "75.0" because String.valueOf prints a double with its decimal part.
                double total = internal + practical + external;
                if (internal == 0.0 && practical == 0.0 && (value.toString().contains("a") || value.toString().contains("A"))) {
                    totalField.setText(value.toString());
                } else {
                    totalField.setText(String.valueOf(total));
                }
            }
        } catch (Exception ex) {}

        try {
            // The text is stored as typed or capped, so "A" or "999" reach the database unchanged.
            adapter.database.execSQL("update Marks_Details_New set ExternalMarks=? where Student_Id=? and subject_id=? and examtype_id=?",
                    new Object[]{value.toString(), mark.getStudentId(), mark.getSubjectId(), mark.getExamTypeId()});
        } catch (Exception ex2) {}
    }
}
