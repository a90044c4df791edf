/*
 * Reacts to a choice in the exam-type spinner on the marks screen. It looks up the chosen exam's
 * id in the local Exam_Type_New table. If the device is online, it downloads marks for the current
 * class, section, subject and exam. If offline, it uses marks already saved in Marks_Details_New,
 * or shows an alert when none exist. All state is read from and written to the marks activity
 * reached through the load task passed to the constructor.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaredrummler.materialspinner.MaterialSpinner;

class ExamTypeSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    ExamTypeSpinnerListener(ExamTypeLoadTask marksloadtask) {
        holder = marksloadtask;
    }

    @Override
    public void onItemSelected(MaterialSpinner materialspinner, int i, long l, Object obj) {
        // The spinner items are exam-type names, so the selected object is cast to its display
        // string.
        String examType = (String)obj;
        try
        {
            // Reset first, so that a name with no matching row leaves selectedExam at 0 and the
            // screen is cleared below.
            holder.marksActivity.selectedExam=0;

            String examTypeQuery = "SELECT exam_type_id,exam_type_flag FROM "
                    + "Exam_Type_New" + " where exam_type=?"
                    + " and class_id=" + holder.marksActivity.classId + "";



            // The exam name is bound as an argument, and the class id is inserted into the text,
            // so the same name under another class does not match.
            Cursor curExamType = holder.marksActivity.database.rawQuery(examTypeQuery , new String[]{examType});

            if (curExamType.moveToFirst()) {
                // Only the first matching row is used: column 0 is the exam type id, and column 1
                // (exam_type_flag, trimmed) is stored in selectedSubject.
                holder.marksActivity.selectedExam = curExamType.getInt(0);
                holder.marksActivity.selectedSubject = curExamType.getString(1).trim();
            }

            curExamType.close();

            // Marks are fetched only for a real exam and class; otherwise the else branch empties
            // the marks list.
            if(holder.marksActivity.selectedExam>0 && holder.marksActivity.classId>0)
            {
                ConnectivityManager connectivitymanager = (ConnectivityManager)holder.marksActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                boolean flag;
                if(networkinfo != null && networkinfo.isConnected())
                    flag = true;
                else
                    flag = false;
                if(flag)
                {
                    // The download gets four string arguments in a fixed order: class, section,
                    // subject and exam. For example, classId 5, sectionId 2, subjectId 9 and exam
                    // 3 give {"5","2","9","3"}.
                    MarksDownloadTask task = new MarksDownloadTask(holder.marksActivity);
                    String downloadArgs[] = new String[4];
                    downloadArgs[0] = String.valueOf(holder.marksActivity.classId);
                    downloadArgs[1] = String.valueOf(holder.marksActivity.sectionId);
                    downloadArgs[2] = String.valueOf(holder.marksActivity.subjectId);
                    downloadArgs[3] = String.valueOf(holder.marksActivity.selectedExam);
                    task.execute(downloadArgs);
                } else
                {
                    // Counts saved marks rows for this exact class, section, subject and exam, to
                    // decide whether offline display is possible.
                    Cursor cursor = holder.marksActivity.database.rawQuery((new StringBuilder()).append("select * from ").append("Marks_Details_New").append(" where ").append("class_id").append("=").append(holder.marksActivity.classId).append(" and ").append("section_id").append("=").append(holder.marksActivity.sectionId).append(" and ").append("subject_id").append("=").append(holder.marksActivity.subjectId).append(" and ").append("ExamType_Id").append("=").append(holder.marksActivity.selectedExam).toString(), null);
                    int savedMarkCount = cursor.getCount();
                    cursor.close();
                    // With no cached rows there is nothing to show offline, so the user gets a
                    // non-cancelable alert whose only button closes it.
                    if(savedMarkCount == 0)
                    {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(holder.marksActivity, android.app.AlertDialog.THEME_HOLO_LIGHT);
                        builder.setMessage("Please enable Internet Connectivity!!");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Close", new ExamMarksCloseDialogListener(this));
                        builder.show();
                    } else
                    {
                        // Cached rows exist, so they are loaded locally; the task takes no
                        // arguments and reads its filters from the activity.
                        MarksLoadTask marksloadtask = new MarksLoadTask(holder.marksActivity);
                        String as1[] = new String[0];

                        marksloadtask.execute(as1);
                    }
                }
            } else
            {
                holder.marksActivity.marksList.setAdapter(null);
            }
        }
        catch(Exception e)
        {
        }

    }

    /**
     * Gives access to the marks activity (marksActivity), whose database, ids and list this
     * listener reads and changes.
     */
    final ExamTypeLoadTask holder;
}
