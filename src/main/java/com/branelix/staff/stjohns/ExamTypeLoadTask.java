/*
 * Fetches the exam types for a class from the staff portal, replaces the local Exam_Type_New rows
 * with them, and then fills the marks screen's exam spinner. onPreExecute shows a blocking
 * progress dialog. doInBackground posts the class id from args[0] and the school code, and returns
 * the raw response text. onPostExecute runs on the UI thread and reads that text: "404" gives an
 * error alert, an empty string ends quietly, and anything else is parsed as a JSON array. The
 * spinner items are then rebuilt from the table, not from the response, and stored in the
 * activity's examTypes field.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class ExamTypeLoadTask extends AsyncTask {
    /**
     * Created in onPreExecute, and dismissed on each path through onPostExecute, including its
     * outer catch.
     */
    ProgressDialog progressDialog;
    final MarksActivity marksActivity;

    @Override
    protected Object doInBackground(Object[] params) {
        BufferedReader reader = null;
        String result = "";
        String[] args = (String[]) params;
        try {
            // A missing Server header is reported as "404" (no connectivity)
            String headerField = new URL("https://www.portal.example/StaffMobile/Mobile_Staff_ExamType_Details?").openConnection().getHeaderField("Server");
            if (headerField == null || headerField.isEmpty()) {
                return "404";
            }
            // A second connection carries the real request; setDoOutput makes it send a body, and
            // a connect timeout of zero means no time limit.
            URLConnection connection = new URL("https://www.portal.example/StaffMobile/Mobile_Staff_ExamType_Details?").openConnection();
            connection.setConnectTimeout(0);
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            // The body starts with '&'; for example, class id 12 gives "&class_id=12&schoolcode="
            // followed by the schoolcode string resource.
            writer.write((("&class_id=" + args[0]) + "&schoolcode=") + this.marksActivity.getString(R.string.schoolcode));
            writer.flush();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            // Lines are joined with no separator, so the whole JSON response arrives as a single
            // string.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                builder.append(line);
            }

            reader.close();
            result = builder.toString();
            reader.close();
            return result;
        } catch (Exception e) {
            try {
                reader.close();
            } catch (Exception e2) {
            }

            return result;
        } catch (Throwable e) {
            try {
                reader.close();
            } catch (Exception e3) {
            }

            throw e;
        }
    }

    @Override
    protected void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        super.onPostExecute(result);
        try {
            // This is the sentinel from the missing Server header check. The alert cannot be
            // dismissed except through its Close button, which is handled by
            // ExamTypeErrorCloseListener.
            if (result.equals("404")) {
                this.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.marksActivity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new ExamTypeErrorCloseListener(this));
                builder.show();
                return;
            }

            if (result.length() <= 0) {
                this.progressDialog.dismiss();
                return;
            }

            // Deletes the exam types of every class, not only this one, and realigns the table's
            // autoincrement counter. Failures are ignored, so parsing still goes ahead.
            try {
                this.marksActivity.database.execSQL("delete from Exam_Type_New");
                this.marksActivity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Exam_Type_New) WHERE name='Exam_Type_New'");
            } catch (Exception e) {
            }

            // Each element needs Exam_Type_Id as an int, plus Exam_Type and examflag. A failing
            // element is skipped silently. A response that is not an array jumps to the outer
            // catch, which only dismisses the dialog.
            JSONArray examTypeArray = new JSONArray(result);
            for (int i = 0; i < examTypeArray.length(); ++i) {
                JSONObject examType = examTypeArray.getJSONObject(i);
                try {
                    this.marksActivity.database.execSQL("insert into Exam_Type_New(exam_type_id,exam_type,exam_type_flag,class_id) values(?,?,?,?)",
                            new Object[]{examType.getInt("Exam_Type_Id"), examType.getString("Exam_Type"),
                                    examType.getString("examflag").trim(), this.marksActivity.classId});
                } catch (Exception e) {
                }
            }

            this.progressDialog.dismiss();
            try {
                // Grouping by exam_type lists each name once. Slot 0 holds the prompt, so, for
                // example, 3 distinct names give ["Select ExamType", n1, n2, n3].
                Cursor cursor = this.marksActivity.database.rawQuery("SELECT exam_type FROM Exam_Type_New where class_id=" + this.marksActivity.classId + " group by exam_type", null);
                int count = cursor.getCount();
                this.marksActivity.examTypes = new String[count + 1];
                this.marksActivity.examTypes[0] = "Select ExamType";
                int index = 1;
                if (cursor.moveToFirst()) {
                    do {
                        this.marksActivity.examTypes[index] = cursor.getString(0);
                        index++;
                    } while (cursor.moveToNext());
                }

                cursor.close();
            } catch (Exception e) {
            }

            // The spinner is wired only when classId is positive, and the prompt at index 0 is
            // preselected.
            if (this.marksActivity.examTypes.length <= 0 || this.marksActivity.classId <= 0) {
                return;
            }
            this.marksActivity.examSpinner.setItems(this.marksActivity.examTypes);
            this.marksActivity.examSpinner.setSelectedIndex(0);
            this.marksActivity.examSpinner.setOnItemSelectedListener(new ExamTypeSpinnerListener(this));
            this.marksActivity.examSpinner.setOnNothingSelectedListener(new MarksNothingSelectedListener(this));
        } catch (Exception e) {
            this.progressDialog.dismiss();
        }
    }

    ExamTypeLoadTask(MarksActivity marksActivity) {
        super();
        this.marksActivity = marksActivity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.marksActivity);
        this.progressDialog.setMessage("Please wait Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
