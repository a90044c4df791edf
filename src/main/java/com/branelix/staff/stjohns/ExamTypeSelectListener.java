/*
 * Handles an exam type picked from a spinner on the marks screen. It looks up the type's id and
 * flag in Exam_Type_New for the activity's class and stores both on the activity. It then loads
 * marks: by download when a network is connected, or from the local Marks_Details_New table when
 * offline. Offline with no local rows, it asks the user to enable internet. An exam type with no
 * matching row clears the marks list.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaredrummler.materialspinner.MaterialSpinner;

class ExamTypeSelectListener implements MaterialSpinner.OnItemSelectedListener {

    final MarksActivity activity;

    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int id, long someLong, Object obj) {
        String selectedExamType = ((String) obj);

        try {
            // Resetting to 0 first makes an exam type with no matching row take the list-clearing
            // branch instead of reusing the previous selection.
            activity.selectedExam = 0;
            String sql = "SELECT exam_type_id,exam_type_flag FROM Exam_Type_New where exam_type=? and class_id=" + activity.classId;
            Cursor cursor = activity.database.rawQuery(sql, new String[]{String.valueOf(selectedExamType)});
            if (cursor.moveToFirst()) {
                activity.selectedExam = cursor.getInt(0);
                // The second column, exam_type_flag, is trimmed and stored in selectedSubject.
                activity.selectedSubject = cursor.getString(1).trim();
            }
            cursor.close();
            if (activity.selectedExam > 0 && activity.classId > 0) {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnectionSuccess = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                if (isConnectionSuccess) {
                    // Passes the class, section, subject and exam ids as strings, in that order.
                    new MarksDownloadTask(activity).execute(new String[]{String.valueOf(activity.classId), String.valueOf(activity.sectionId), String.valueOf(activity.subjectId), String.valueOf(activity.selectedExam)});
                } else {
                    String selectSql = "select * from Marks_Details_New where class_id=" + activity.classId + " and section_id=" + activity.sectionId + " and subject_id=" + activity.subjectId + " and ExamType_Id=" + activity.selectedExam;
                    Cursor marksCursor = activity.database.rawQuery(selectSql, null);
                    // Only the row count is used here; MarksLoadTask reads the rows themselves.
                    int recordCount = marksCursor.getCount();
                    marksCursor.close();
                    if (recordCount == 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                        dialogBuilder.setMessage("Please enable Internet Connectivity!!");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("Close", new DismissCancelListener(this));
                        dialogBuilder.show();
                    } else {
                        new MarksLoadTask(activity).execute(new String[0]);
                    }
                }
            } else {
                activity.marksList.setAdapter(null);
            }
        } catch (Exception ex) {
        }
    }

    ExamTypeSelectListener(MarksActivity paramMarksActivity) {
        activity = paramMarksActivity;
    }
}
