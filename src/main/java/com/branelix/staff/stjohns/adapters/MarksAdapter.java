/*
 * Builds the editable marks row for each student in a list: the labels show each mark part's name
 * and maximum, the four edit fields show the stored marks, and a text watcher on each field checks
 * edits and writes them to the local HIFISTAFF database. The adapter opens that database once, and
 * the watchers reach it through the shared database field.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.BookRecord;

import java.util.ArrayList;

public class MarksAdapter extends ArrayAdapter {
    private ArrayList marks;
    /**
     * Null if opening fails; the external and total watchers' updates then throw into their empty
     * catches and no edit is saved.
     */
    SQLiteDatabase database;

    public MarksAdapter(ArrayList marks, Context context) {
        super(context, R.layout.activity_terms_marks_adapter, marks);
        try {
            database = context.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception ex) {}
        this.marks = marks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookRecord mark = (BookRecord) marks.get(position);
        // A fresh row is inflated on every call instead of reusing convertView, so watchers added
        // to an earlier row never end up on the fields of another student.
        View marksView = LayoutInflater.from(getContext()).inflate(R.layout.activity_terms_marks_adapter, parent, false);

        TextView viewStudentName = marksView.findViewById(R.id.txtStudentNameMark);

        TextView viewInternalMark = marksView.findViewById(R.id.viewInternalMark);
        TextView viewPracticalMark = marksView.findViewById(R.id.viewPracticalMark);
        TextView viewExternalMark = marksView.findViewById(R.id.viewExternalMark);
        TextView viewTotalMark = marksView.findViewById(R.id.viewTotalMark);

        // Each label reads "name/maximum". The external and total maximums shown here are also the
        // caps the external and total watchers enforce.
        viewInternalMark.setText(mark.getInternalName() + "/" + mark.getInternalMaxMarks());
        viewPracticalMark.setText(mark.getPracticalName() + "/" + mark.getPracticalMaxMarks());
        viewExternalMark.setText(mark.getExternalName() + "/" + mark.getExternalMaxMarks());
        viewTotalMark.setText("Total/" + mark.getTotalMaxMarks());

        viewInternalMark.setTextColor(Color.parseColor("#000000"));
        viewPracticalMark.setTextColor(Color.parseColor("#000000"));
        viewExternalMark.setTextColor(Color.parseColor("#000000"));
        viewTotalMark.setTextColor(Color.parseColor("#000000"));

        EditText internalMark = marksView.findViewById(R.id.txtInternalMark);
        EditText practicalMark = marksView.findViewById(R.id.txtPracticalMark);
        EditText externalMark = marksView.findViewById(R.id.txtExternalMark);
        EditText totalMark = marksView.findViewById(R.id.txtTotalMark);

        viewStudentName.setText(mark.getName() + "(" + mark.getRollNo() + ")");
        viewStudentName.setTextColor(Color.parseColor("#000000"));

        // The stored value is set before the watcher is added, so filling the row does not trigger
        // a database update.
        internalMark.setText(mark.getInternalMarks());
        // Each mark watcher gets the record and its own field first, followed by the other fields
        // it reads when working out the total.
        internalMark.addTextChangedListener(new InternalMarksWatcher(this, mark, internalMark, practicalMark, externalMark, totalMark));

        practicalMark.setText(mark.getPracticalMarks());
        practicalMark.addTextChangedListener(new PracticalMarksWatcher(this, mark, practicalMark, internalMark, externalMark, totalMark));

        externalMark.setText(mark.getExternalMarks());
        externalMark.addTextChangedListener(new ExternalMarkWatcher(this, mark, externalMark, internalMark, practicalMark, totalMark));

        totalMark.setText(mark.getTotalMarks());
        // The total watcher gets only its own field; it caps and stores the total but reads none
        // of the other three.
        totalMark.addTextChangedListener(new TotalMarkWatcher(this, mark, totalMark));

        return marksView;
    }
}
