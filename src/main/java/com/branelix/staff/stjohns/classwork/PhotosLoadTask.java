/*
 * Fetches a school's event photos off the main thread and replaces both TableEventList and the
 * fragment's list with them. onPreExecute shows a progress dialog the user cannot dismiss.
 * doInBackground POSTs the school code and returns the raw body or an error message.
 * onPostExecute, on the main thread, dismisses the dialog, parses a JSON array and clears the
 * table. It then stores and lists each entry whose Event_Title is longer than one character, and
 * installs a new PhotoAdapter on the fragment's recyclerView. Failures end in a "Please try
 * again!!" toast.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branelix.staff.stjohns.adapters.PhotoAdapter;
import com.branelix.staff.stjohns.models.CaptionHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask type, so the parameter and result are plain Objects, cast to String[] and String
 * inside.
 */
class PhotosLoadTask extends AsyncTask {
    ProgressDialog progressDialog;
    final PhotosFragment photosFragment;

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
            // Null or empty means doInBackground produced nothing usable.
            if (result == null || result.length() <= 0) {
                Toast.makeText(photosFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
            } else {
                // The list is replaced before parsing, but the adapter is swapped only after the
                // loop, so an unparsable body leaves the old adapter on screen.
                PhotosFragment.photoList = new ArrayList();
                JSONArray jsonArray = new JSONArray(result);
                // Clearing happens only after the whole body has parsed as an array, so invalid
                // data leaves the stored photos as they were.
                photosFragment.database.execSQL("delete from TableEventList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    try {
                        // Titles of one character or fewer are skipped. A missing key throws into
                        // the catch below, which shows a toast and moves on to the next entry.
                        if (jsonObject.getString("Event_Title").toString().length() > 1) {
                            try {
                                // The underscored JSON keys fill the EventTitle, EventDescription
                                // and Event_Image_URL columns. A failed insert is ignored and the
                                // photo is still listed.
                                photosFragment.database.execSQL("insert into TableEventList(EventTitle,EventDescription,Event_Image_URL) values(?,?,?)", new Object[]{jsonObject.getString("Event_Title"), jsonObject.getString("Event_Description"), jsonObject.getString("Event_Image_URL")});
                            } catch (Exception ex) {

                            }
                            PhotosFragment.currentPhoto = new CaptionHolder();
                            PhotosFragment.currentPhoto.setImageUrl(jsonObject.getString("Event_Image_URL"));
                            PhotosFragment.currentPhoto.setTitle(jsonObject.getString("Event_Title"));
                            PhotosFragment.photoList.add(PhotosFragment.currentPhoto);
                        }
                    } catch (Exception exception) {
                        Toast.makeText(photosFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
                    }
                }
                // A new adapter is installed even when no entry qualified, which shows an empty
                // list.
                photosFragment.adapter = new PhotoAdapter(photosFragment.getActivity(), PhotosFragment.photoList);
                photosFragment.recyclerView.setAdapter(photosFragment.adapter);
                photosFragment.setupRecyclerView();
            }
        } catch (Exception exception) {
            // Reached when the body is not a JSON array.
            this.progressDialog.dismiss();
            Toast.makeText(photosFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    PhotosLoadTask(PhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(photosFragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        // The dialog stays up until onPostExecute dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait While Showing Photos...");
        this.progressDialog.show();
    }

    // Posts the school code and returns the whole response, or the error message on failure
    protected Object doInBackground(Object... objArr) {
        // The cast works because PhotosFragment passes a String[], and varargs hands over that
        // same array.
        String[] parameters = (String[]) objArr;
        String response = "";
        URL loadURL;
        URLConnection connection;
        OutputStreamWriter outputWriter;
        BufferedReader reader = null;
        try {
            loadURL = new URL("https://api.school.example/MobileApps/ParentApp.asmx/ParentAppEventsDetails?");
            connection = loadURL.openConnection();
            // Enabling output makes the HTTP request a POST once the body is written.
            connection.setDoOutput(true);
            outputWriter = new OutputStreamWriter(connection.getOutputStream());
            outputWriter.write("&SchoolCode=" + parameters[0]);
            outputWriter.flush();
            // getInputStream sends the request and waits for the reply. Connection and HTTP errors
            // throw here and end in the catch below.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            line = reader.readLine();
            while (line != null) {
                // Line breaks are dropped, so the whole body arrives as one string for JSON
                // parsing.
                builder.append(line);
                line = reader.readLine();
            }
            return builder.toString();
        } catch (Exception exception) {
            // The exception message, which may be null, is returned in place of data. A non-empty
            // message then fails JSON parsing in onPostExecute.
            response = exception.getMessage();
            return response;
        } finally {
            try {
                // reader is still null if the request failed before it was created; the exception
                // this raises is ignored.
                reader.close();
            } catch (Exception exception) {
            }
        }
    }
}
