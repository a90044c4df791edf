/*
 * Loads saved marks for the activity's current class, section, exam type and subject from
 * Marks_Details_New and shows them in the marks list. doInBackground refills one of two activity
 * lists, chosen by whether selectedSubject equals "D". onPostExecute then installs the matching
 * adapter, resizes the list and dismisses the dialog opened in onPreExecute. The params passed to
 * execute are cast but never read; every filter value comes from activity fields.
 */
package com.branelix.staff.stjohns;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.adapters.MarksAdapter;
import com.branelix.staff.stjohns.adapters.MarksStudentAdapter;
import com.branelix.staff.stjohns.models.BookRecord;
import com.branelix.staff.stjohns.models.PublicationRecord;

class MarksLoadTask extends AsyncTask {
    ProgressDialog progressDialog;
    final MarksActivity marksActivity;

    @Override
    protected Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        try {
            // The column indexes 0 to 13 used below follow this select list; for example, index 8
            // is ExternalMaxMark.
            Cursor cursor = this.marksActivity.database.rawQuery(("select student_id,student_name,rollno,TotalMarks,InternalMarks,ExternalMarks,PracticalMarks,InternalMaxMark,ExternalMaxMark,PracticalMaxMark,TotalMaxMark,InternalName,ExternalName,PracticalName from Marks_Details_New where class_id=" + this.marksActivity.classId + (" and section_id=" + this.marksActivity.sectionId) + (" and ExamType_Id=" + this.marksActivity.selectedExam) + (" and subject_id=" + this.marksActivity.subjectId)), null);
            // Both lists are cleared first, so a query with no rows leaves an empty list instead
            // of the previous selection's marks.
            this.marksActivity.classes.clear();
            this.marksActivity.marksRows.clear();
            if (cursor.moveToFirst()) {
                do {
                    // For "D", only the id, roll number, name, total and ExternalMaxMark go into a
                    // PublicationRecord in classes. Otherwise, every mark, maximum and component
                    // name goes into a BookRecord in marksRows.
                    if (this.marksActivity.selectedSubject.equals("D")) {
                        this.marksActivity.classes.add(new PublicationRecord(cursor.getInt(0), cursor.getString(2), cursor.getString(1), cursor.getString(3), this.marksActivity.selectedExam, this.marksActivity.subjectId, cursor.getString(8)));
                    } else {
                        BookRecord record = new BookRecord(cursor.getInt(0), cursor.getString(2), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), this.marksActivity.selectedExam, this.marksActivity.subjectId, cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                        this.marksActivity.marksRows.add(record);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(((String) result));
        if (this.marksActivity.selectedSubject.equals("D")) {
            this.marksActivity.marksList.setAdapter(new MarksStudentAdapter(this.marksActivity.classes, this.marksActivity.getApplicationContext()));
        } else {
            this.marksActivity.marksList.setAdapter(new MarksAdapter(this.marksActivity.marksRows, this.marksActivity.getApplicationContext()));
        }

        this.marksActivity.setListViewHeight();
        this.progressDialog.dismiss();
    }

    MarksLoadTask(MarksActivity marksActivity) {
        super();
        this.marksActivity = marksActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.marksActivity);
        this.progressDialog.setMessage("Please wait Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
