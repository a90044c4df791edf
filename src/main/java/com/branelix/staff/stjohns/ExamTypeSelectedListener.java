/*
 * Reacts to an exam type chosen in MarksActivity's spinner by looking up its id and flag in
 * Exam_Type_New for the activity's class, then loading marks. When online it starts
 * MarksDownloadTask with the class, section, subject and exam ids. Offline it uses MarksLoadTask
 * if Marks_Details_New already holds rows for that combination, and otherwise asks the user to
 * enable connectivity. The marks list adapter is cleared on each of these paths and also when the
 * exam or class id is not positive.
 */
package com.branelix.staff.stjohns;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinner;

class ExamTypeSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    final MarksActivity activity;

    ExamTypeSelectedListener(MarksActivity activity) {
        this.activity = activity;
    }

    public  void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        String selectedItem = (String) item;
        try {
            // Reset to 0 so an exam type with no row for this class falls to the else branch
            // below, which clears the list.
            activity.selectedExam = 0;
            android.database.Cursor ExamCursor = activity.database.rawQuery("SELECT exam_type_id,exam_type_flag FROM Exam_Type_New where exam_type=?" + " and class_id=" + activity.classId, new String[]{String.valueOf(selectedItem)});
            if (ExamCursor.moveToFirst())
            {
                activity.selectedExam = ExamCursor.getInt(0);
                // The trimmed exam_type_flag value goes into the activity's selectedSubject field.
                activity.selectedSubject = ExamCursor.getString(1).trim();
            }
            ExamCursor.close();
            if (activity.selectedExam > 0 && activity.classId > 0) {
                android.net.NetworkInfo networkInfo = ((android.net.ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isConnected  = networkInfo != null && networkInfo.isConnected();
                if (isConnected)
                {
                    activity.marksList.setAdapter(null);
                    // The arguments are strings in this order: class, section, subject, exam type.
                    new MarksDownloadTask(activity).execute(new String[]{String.valueOf(activity.classId), String.valueOf(activity.sectionId), String.valueOf(activity.subjectId), String.valueOf(activity.selectedExam)});

                }

                else {
                    activity.marksList.setAdapter(null);
                    android.database.Cursor MarksCursor = activity.database.rawQuery("select * from Marks_Details_New where class_id=" + activity.classId + " and section_id=" + activity.sectionId + " and subject_id=" + activity.subjectId + " and ExamType_Id=" + activity.selectedExam, null);
                    int marksCount = MarksCursor.getCount();
                    MarksCursor.close();
                    // With no network and no stored rows, a dialog with a single Close button is
                    // shown, handled by CancelConfirmDialogListener.
                    if (marksCount == 0) {
                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setMessage("Please enable Internet Connectivity!!");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Close", new CancelConfirmDialogListener(this));
                        alertDialogBuilder.show();
                    } else {
                        new MarksLoadTask(activity).execute(new String[0]);
                    }
                }
            }
            else
                activity.marksList.setAdapter(null);
        } catch (Exception e) {
        }

    }
}
