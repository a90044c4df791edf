/*
 * Fetches a staff profile in the background and uses it to refresh both the local database and the
 * ProfileActivity screen. onPreExecute shows a blocking dialog. doInBackground probes the portal,
 * posts the staff id and school code, and returns the response text, the marker "404", or an empty
 * string. onPostExecute runs on the UI thread with that result. It either shows a connectivity
 * alert, or parses a JSON array into the Staff_Details_New table and the activity's text views.
 * The dialog field is shared between the two UI-thread steps, and every path of onPostExecute
 * dismisses it.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileLoadTask extends AsyncTask<String, Void, String> {
    final ProfileActivity profileActivity;

    protected String doInBackground(String[] param) {
        String profileUrl;
        StringBuilder str = new StringBuilder();
        String str2 = "";
        BufferedReader urlReader=null;
        profileUrl = "https://www.staffportal.example/StaffMobile/Mobile_Staff_Profile_School?";
        try {
            // A missing Server header is treated as no connectivity
            String serverHeader = new URL(profileUrl).openConnection().getHeaderField("Server");
            // Returning "404" makes onPostExecute show the connectivity alert instead of parsing.
            if(serverHeader==null || serverHeader==""){
                str2 = "404";
            }else {
                URL search = new URL(profileUrl);
                URLConnection con1 = search.openConnection();
                // A timeout of zero means URLConnection waits indefinitely to connect.
                con1.setConnectTimeout(0);
                // Enabling output makes an HTTP connection send a POST with the form text written
                // below as its body.
                con1.setDoOutput(true);
                OutputStreamWriter request = new OutputStreamWriter(con1.getOutputStream());
                // param[0] must hold the staff id; calling execute with no arguments throws here,
                // and the outer catch leaves the result empty.
                request.write("&staff_id=" + param[0]+"&schoolcode="+profileActivity.getString(R.string.schoolcode));
                request.flush();
                urlReader = new BufferedReader(new InputStreamReader(con1.getInputStream()));
                String line;
                try {
                    // Lines are appended without separators, so line breaks in the response are
                    // dropped before JSON parsing.
                    while ((line = urlReader.readLine()) != null) {
                        str.append(line);
                    }
                    urlReader.close();
                    str2 = str.toString();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
        finally {
            try {
                // Runs on every path; if the reader was never created, the resulting exception is
                // ignored.
                urlReader.close();
            }catch (Exception e){}
        }
        return str2;
    }

    protected void onPostExecute(String result){
        super.onPostExecute(result);
        try{
            // Only the exact marker from doInBackground matches; a null result throws and falls to
            // the outer catch, which just dismisses the dialog.
            if(result.equals("404")){
                progressDialog.dismiss();
                AlertDialog.Builder alertDialog=new AlertDialog.Builder(profileActivity,android.app.AlertDialog.THEME_HOLO_LIGHT);

                // Setting Dialog Message
                alertDialog.setMessage("Internet connectivity is failed...Please check your internet connection.");

                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("Close",
                        new ProfileLoadCancelListener(this));
                alertDialog.show();

            }else {
                JSONArray jsonAryResult;
                JSONObject c;

                // Results of 10 characters or fewer, such as an empty string or "[]", are treated
                // as no data and only close the dialog.
                if(result.length()>10){
                    jsonAryResult =  new JSONArray(result);
                    for (int i = 0; i < jsonAryResult.length(); i++) {
                        c = jsonAryResult.getJSONObject(i);

                        try
                        {
                            // The table is cleared on each pass through the loop, so with several
                            // objects only the last one's row remains.
                            profileActivity.db.execSQL("delete from Staff_Details_New");
                            // After the delete, MAX(ID) over the empty table is NULL, so the
                            // AUTOINCREMENT counter is set to NULL.
                            profileActivity.db.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(ID) FROM Staff_Details_New) WHERE name='Staff_Details_New'");
                        }
                        catch(Exception e){}

                        try {
                            // All 24 JSON keys are read while building the argument array, so one
                            // missing key throws before the insert. That skips the insert and
                            // every view update for this object.
                            profileActivity.db.execSQL("insert into Staff_Details_New(Staff_Name,Staff_Code,Father_Name,Email,DOB,CAddress,PAddress,MobileNo,BloodGroup,Religion,Community,Caste,Nationality,Gender,MartialStatus,Designation,Category,BioRefNo,AadharNo,EmisNo, PFNo,DateOfJoining,PanNo,Qualification) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{c.getString("Staff_Name"),c.getString("Staff_Code"),c.getString("relativename"),c.getString("email"),c.getString("dob"),c.getString("presentaddress"),c.getString("permanentaddress"),c.getString("mobileno"),c.getString("bloodgroup"),c.getString("religion"),c.getString("community"),c.getString("caste"),c.getString("nationality"),c.getString("gender"),c.getString("martial_status"),c.getString("Designation_Name"),c.getString("Category"),c.getString("Biometric_ReferenceNo"),c.getString("aadhar"),c.getString("EmisNo"),c.getString("PFNo"),c.getString("date_of_joining"),c.getString("panno"),c.getString("qualification")});

                            profileActivity.nameText.setText(c.getString("Staff_Name"));
                            profileActivity.staffCodeText.setText(c.getString("Staff_Code"));
                            profileActivity.fathernameText.setText(c.getString("relativename"));
                            profileActivity.mobilenoText.setText(c.getString("mobileno"));
                            profileActivity.addressText.setText(c.getString("presentaddress"));
                            profileActivity.dobText.setText(c.getString("dob"));
                            profileActivity.bloodgroupText.setText(c.getString("bloodgroup"));
                            profileActivity.qualificationText.setText(c.getString("qualification"));

                            profileActivity.categoryText.setText(c.getString("Category"));
                            profileActivity.designationText.setText(c.getString("Designation_Name"));
                            profileActivity.bioText.setText(c.getString("Biometric_ReferenceNo"));
                            profileActivity.genderText.setText(c.getString("gender"));

                            profileActivity.maritalstatusText.setText(c.getString("martial_status"));
                            profileActivity.nationalityText.setText(c.getString("nationality"));
                            profileActivity.religionText.setText(c.getString("religion"));
                            profileActivity.communityText.setText(c.getString("community"));
                            profileActivity.casteText.setText(c.getString("caste"));
                            profileActivity.aadharnoText.setText(c.getString("aadhar"));
                            profileActivity.panText.setText(c.getString("panno"));
                            profileActivity.pfnoText.setText(c.getString("PFNo"));
                            profileActivity.emisText.setText(c.getString("EmisNo"));

                            profileActivity.joiningText.setText(c.getString("date_of_joining"));
                            profileActivity.emailText.setText(c.getString("email"));
                        }
                        catch (Exception ex){}
                    }
                    // Dismissed only after every object is processed; failures inside the loop are
                    // caught per object and do not stop it.
                    progressDialog.dismiss();
                }else{
                    progressDialog.dismiss();
                }
            }
        }
        catch(Exception ex){
            // A JSON parse error or any other failure still dismisses the dialog, without showing
            // a message.
            progressDialog.dismiss();
        }
    }

    ProgressDialog progressDialog;

    ProfileLoadTask(ProfileActivity activity) {
        super();
        profileActivity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the screen stays blocked until onPostExecute dismisses the dialog.
        progressDialog = new ProgressDialog(profileActivity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
