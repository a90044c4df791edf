/*
 * Fetches the school's account details and shows them on the About Us screen, keeping a copy in
 * the School_Details table. onPreExecute puts up a blocking progress dialog, and doInBackground
 * posts the school code and returns the response text. onPostExecute then runs on the UI thread
 * and either reports lost connectivity or replaces the table rows and fills the activity's views
 * from the JSON array. The progress dialog field carries state between the callbacks, and each
 * outcome dismisses it.
 */
package com.branelix.staff.stjohns;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

class AboutUsLoadTask extends AsyncTask {
    final AboutUsActivity activity;
    /**
     * Created in onPreExecute, which AsyncTask runs before onPostExecute, so it is already set
     * whenever onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    AboutUsLoadTask(AboutUsActivity act) { this.activity = act; }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog= new ProgressDialog(activity);
        progressDialog.setMessage("Please wait Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The result has three forms: the literal "404" when the probe finds no Server header, the
        // empty string when the request fails, and otherwise the response body.
        String data = "";
        URLConnection connection = null;
        BufferedReader reader = null;
        String apiUrl = "https://www.schoolportal.example/StaffMobile/Mobile_getSchoolAccountDetails?";
        try {
            // This first connection only probes reachability: reading a header makes URLConnection
            // connect and fetch the response headers. A missing Server header returns "404" before
            // any body is sent.
            URLConnection urlConnection = new URL(apiUrl).openConnection();
            String serverHeader = urlConnection.getHeaderField("Server");
            if (serverHeader == null || serverHeader == "") {
                data = "404";
                return data;
            }
            // A new connection is needed because the probe connection is already connected and can
            // no longer be switched to output.
            URL url1 = new URL(apiUrl);
            connection = url1.openConnection();
            connection.setConnectTimeout(0);
            connection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            String entityId = activity.getString(R.string.schoolcode);
            String d_data = "&schoolcode=" + entityId;
            wr.write(d_data);
            wr.flush();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            // Append Server Response To Content String
            data = sb.toString();
        } catch (Exception ex) {
            // Any network or read failure yields the empty string, which onPostExecute treats as
            // nothing to show.
            data = "";
        } finally {
            try {
                // If no reader was ever created, or closing fails, the exception is ignored, so
                // the data already set is still returned.
                reader.close();
            } catch (Exception ex) {
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(Object returnData) {
        String response = (String) returnData;
        super.onPostExecute(response);
        try {
            // On the "404" marker the progress dialog closes first, then a non-cancelable alert
            // leaves the Close button, handled by AboutUsOfflineCloseListener, as the only way
            // out.
            if (response.equals("404")){
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                // Set a message for alert dialog
                builder.setMessage("Internet connectivity is failed...Please check your internet connection.");
                builder.setCancelable(false);

                // On click listener for dialog buttons
                builder.setPositiveButton("Close", new AboutUsOfflineCloseListener(this));
                // Finally, display the alert dialog
                builder.show();
            }
            else {
                if (response.length() > 0) {
                    try {
                        // Old rows are deleted before parsing, so invalid JSON leaves the table
                        // empty rather than stale. The sequence reset, and any error from either
                        // statement, are ignored.
                        activity.database.execSQL("delete from School_Details");
                        activity.database.execSQL("UPDATE sqlite_sequence SET seq = " +
                                "(SELECT MAX(ID) FROM School_Details) WHERE name='School_Details'");
                    } catch (Exception ex) {


                    }
                    JSONArray array = new JSONArray(response);
                    // Each element is stored and then written into the views, so the screen ends
                    // up showing the last element. For example, a two-element array inserts two
                    // rows and displays the second; a failed insert still updates the views.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObject = array.getJSONObject(i);

                        try {
                            activity.database.execSQL("insert into School_Details(Schoolname,Schoollogourl,MainPageUrl,ContactPerson," +
                                    "ContactMobile,ContactPhone, ContactEmail,ContactAddress,WebsiteUrl) values(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{jObject.getString("schoolname"), jObject.getString("schoollogourl"), jObject.getString("mainpageurl"), jObject.getString("contactperson"),
                                            jObject.getString("contactmobile"), jObject.getString("contactphone"), jObject.getString("contactemail"), jObject.getString("contactaddress"),
                                            jObject.getString("websiteurl")});
                        } catch (Exception ex) {
                        }
                        // A failure here ends the whole load
                        this.activity.institutionName.setText(jObject.getString("schoolname"));
                        this.activity.descriptionText.setText(jObject.getString("websiteurl"));
                        try {
                            // Glide loads the logo asynchronously into logoImage, cropped to fill
                            // it, with ic_recycle1 shown while loading and on failure. Errors
                            // while building the request are ignored.
                            RequestBuilder image=(RequestBuilder)Glide.with(this.activity.getApplicationContext()).load(jObject.getString("schoollogourl")).placeholder(R.drawable.ic_recycle1);
                            image=(RequestBuilder)image.error(R.drawable.ic_recycle1);
                            image=(RequestBuilder)image.centerCrop();
                            image.into(this.activity.logoImage);
                        } catch (Exception ex) {
                        }
                        try {
                            RequestBuilder image=(RequestBuilder)Glide.with(this.activity.getApplicationContext()).load(jObject.getString("mainpageurl")).placeholder(R.drawable.ic_recycle1);
                            image=(RequestBuilder)image.error(R.drawable.ic_recycle1);
                            image=(RequestBuilder)image.centerCrop();
                            image.into(this.activity.visionImage);
                        } catch (Exception ex) {
                        }


                        this.activity.websiteText.setText(jObject.getString("schoolname"));
                        this.activity.contactPersonText.setText(jObject.getString("contactperson"));
                        this.activity.contactMobileText.setText(jObject.getString("contactmobile"));
                        this.activity.contactLandlineText.setText(jObject.getString("contactphone"));
                        this.activity.contactEmailText.setText(jObject.getString("contactemail"));
                        this.activity.addressText.setText(jObject.getString("contactaddress"));
                    }
                }
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            // Invalid JSON or a missing key ends here with only the dialog closed; rows inserted
            // before the failure stay in the table.
            progressDialog.dismiss();
        }

    }

}
