/*
 * Builds one row for each PublicationRecord for entering a single total mark. Each row shows a
 * label with name and roll number, a line with the maximum mark, and an EditText filled with the
 * stored total. Each EditText gets a MarksTotalWatcher, which clamps and saves edits through the
 * database this adapter opens in its constructor.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.PublicationRecord;

import java.util.ArrayList;

public class MarksStudentAdapter extends ArrayAdapter {
    /**
     * Read by MarksTotalWatcher. It is null if opening the database throws, and the watcher's
     * writes then fail inside its own catch.
     */
    SQLiteDatabase database;
    private ArrayList students;

    public MarksStudentAdapter(ArrayList arrayList, Context context) {
        super(context, R.layout.activity_marks_studentlist_adapter, arrayList);
        try {
            this.database = context.openOrCreateDatabase("HIFISTAFF", Context.MODE_PRIVATE, null);
        } catch (Exception unused) {
        }
        this.students = arrayList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The list is the same one given to super, so the position indexes both.
        PublicationRecord publicationRecord = (PublicationRecord) this.students.get(i);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.activity_marks_studentlist_adapter, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtStudentName);
        TextView textView2 = (TextView) inflate.findViewById(R.id.viewTotalMark);
        EditText editText = (EditText) inflate.findViewById(R.id.txtMarks);
        StringBuilder sb = new StringBuilder();
        sb.append(publicationRecord.getName());
        sb.append("(");
        sb.append(publicationRecord.getRollNo());
        sb.append(")");
        sb.toString().toLowerCase();
        // The label is the name followed by the roll number in brackets. For example, name "X" and
        // roll number "7" give "X(7)".
        textView.setText(sb.toString());
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Total Mark:");
        // getMaxMark is shown as the total and is also the limit the watcher clamps to.
        sb2.append(publicationRecord.getMaxMark());
        textView2.setText(sb2.toString());
        textView2.setTextColor(Color.parseColor("#000000"));
        // The field is filled before the watcher is attached, so the stored total is not written
        // back when the row is drawn.
        editText.setText(publicationRecord.getTotalMarks());
        // The watcher gets the EditText itself as the field it resets when clamping.
        editText.addTextChangedListener(new MarksTotalWatcher(this, publicationRecord, editText));
        return inflate;
    }
}
