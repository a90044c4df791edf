/*
 * Fetches the profile for one staff id, caches it in Staff_Details_New and shows it as cards in
 * the main screen's list. onPreExecute raises a non-cancelable progress dialog. doInBackground
 * posts the id and the school code resource and returns the raw body, "404" or an exception
 * message. onPostExecute parses the JSON array, writes the table, appends TextBlock entries to
 * staffList and attaches a new StudentAdapter. Every branch of onPostExecute ends by dismissing
 * the progress dialog.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branelix.staff.stjohns.adapters.StudentAdapter;
import com.branelix.staff.stjohns.models.TextBlock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

class MainProfileLoadTask extends AsyncTask<String, String, String> {
    final MainActivity activity;
    ProgressDialog progressDialog;

    MainProfileLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Please wait Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String result;
        BufferedReader bufferedReader = null;
        try {
            String headerField = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Profile?").openConnection().getHeaderField("Server");
            if (headerField != null && headerField != "") {
                URLConnection openConnection = new URL("https://www.staffportal.example/StaffMobile/Mobile_Staff_Profile?").openConnection();
                openConnection.setConnectTimeout(0);
                openConnection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
                // The staff id is URL-encoded; the school code, read from string resources, is
                // sent without encoding.
                outputStreamWriter.write("&staff_id=" + URLEncoder.encode(params[0], "UTF-8") + "&schoolcode=" + this.activity.getString(R.string.schoolcode));
                outputStreamWriter.flush();
                bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    builder.append(readLine);
                }
                bufferedReader.close();
                result = builder.toString();
            } else {
                // A missing "Server" header is reported as "404" (no connectivity)
                result = "404";
            }
        } catch (Exception e) {
            // A failure returns the exception's message rather than "404". A null message makes
            // result.equals throw in onPostExecute, where the catch only dismisses the dialog, and
            // any other text fails JSON parsing in the same way.
            result = e.getMessage();
        } catch (Throwable th) {
            // Throwables that are not Exceptions still close the reader before propagating.
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
            throw th;
        }
        try {
            // On success the reader is already closed, and closing a BufferedReader again has no
            // effect; a failure here replaces result with its message.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (Exception e) {
            result = e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (result.equals("404")) {
                this.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity,AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new ProfileDialogCancelListener(this));
                builder.show();
            } else if (result.length() > 0) {
                // A body that is not a JSON array, such as an exception message, throws here and
                // falls to the outer catch.
                JSONArray jSONArray = new JSONArray(result);
                int i = 0;
                while (i < jSONArray.length()) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    try {
                        // The delete runs once per array element, so after the loop the table
                        // holds only the row of the last object that inserted.
                        this.activity.database.execSQL("delete from Staff_Details_New");
                        this.activity.database.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Staff_Details_New) WHERE name='Staff_Details_New'");
                    } catch (Exception e) {
                    }
                    try {
                        // JSON keys map to differently named columns, for example relativename to
                        // Father_Name and presentaddress to CAddress. Any missing key skips this
                        // element's insert, trim and list entry.
                        this.activity.database.execSQL("insert into Staff_Details_New(Staff_Name,Staff_Code,Father_Name,Email,DOB,CAddress,PAddress,MobileNo,BloodGroup,Religion,Community,Caste,Nationality,Gender,MartialStatus,Designation,Category,BioRefNo,AadharNo,EmisNo, PFNo,DateOfJoining,PanNo,Qualification) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{jSONObject.getString("Staff_Name"), jSONObject.getString("Staff_Code"), jSONObject.getString("relativename"), jSONObject.getString("email"), jSONObject.getString("dob"), jSONObject.getString("presentaddress"), jSONObject.getString("permanentaddress"), jSONObject.getString("mobileno"), jSONObject.getString("bloodgroup"), jSONObject.getString("religion"), jSONObject.getString("community"), jSONObject.getString("caste"), jSONObject.getString("nationality"), jSONObject.getString("gender"), jSONObject.getString("martial_status"), jSONObject.getString("Designation_Name"), jSONObject.getString("Category"), jSONObject.getString("Biometric_ReferenceNo"), jSONObject.getString("aadhar"), jSONObject.getString("EmisNo"), jSONObject.getString("PFNo"), jSONObject.getString("date_of_joining"), jSONObject.getString("panno"), jSONObject.getString("qualification")});
                        // Drops the trailing character of classSections
                        if (this.activity.classSections.length() > 0) {
                            // This runs for every element that inserts, so with "6A,7B," and two
                            // elements the first gives "6A,7B" and the second "6A,7".
                            this.activity.classSections = this.activity.classSections.substring(0, this.activity.classSections.length() - 1);
                        }
                        // Each card gets classSections as trimmed so far, so earlier elements see
                        // a longer string than later ones.
                        this.activity.staffList.add(new TextBlock(jSONObject.getString("Staff_Name"), jSONObject.getString("Staff_Code"), jSONObject.getString("relativename"), jSONObject.getString("email"), jSONObject.getString("dob"), jSONObject.getString("presentaddress"), jSONObject.getString("permanentaddress"), jSONObject.getString("mobileno"), jSONObject.getString("bloodgroup"), jSONObject.getString("Designation_Name"), this.activity.classSections));
                    } catch (Exception e2) {
                    }
                    i++;
                }
                // staffList is only appended to in this task, so entries from earlier runs stay
                // unless the activity clears them.
                this.activity.adapter = new StudentAdapter(this.activity, this.activity.staffList);
                this.activity.recyclerView.setAdapter(this.activity.adapter);
                this.activity.setupRecyclerView();
                this.activity.adapter.notifyDataSetChanged();
                this.progressDialog.dismiss();
            } else {
                this.progressDialog.dismiss();
            }
        } catch (Exception e3) {
            this.progressDialog.dismiss();
        }
    }
}
