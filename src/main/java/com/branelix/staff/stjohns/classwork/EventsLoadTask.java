/*
 * Fetches a school's event messages off the main thread and replaces both the stored table and the
 * fragment's list with them. onPreExecute shows a progress dialog the user cannot dismiss.
 * doInBackground POSTs the school code and returns the raw body or an error message.
 * onPostExecute, back on the main thread, dismisses the dialog and parses the body as a JSON
 * array. It then clears TableEventTextMessage, stores and lists each entry whose title is longer
 * than one character, and installs a new TextEventsAdapter on the fragment's recyclerView.
 * Failures end in a "Please try again!!" toast.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branelix.staff.stjohns.adapters.TextEventsAdapter;
import com.branelix.staff.stjohns.models.ContactRecord;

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
class EventsLoadTask extends AsyncTask {
    ProgressDialog progressDialog;
    final EventsFragment eventsFragment;

    EventsLoadTask(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(eventsFragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        // The dialog stays up until onPostExecute dismisses it, which it does on both its success
        // and failure paths.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait While Showing Events...");
        this.progressDialog.show();
    }

    // Posts the school code and returns the whole response, or the error message on failure
    protected Object doInBackground(Object... objArr) {
        // The cast works because EventsFragment passes a String[], and varargs hands over that
        // same array.
        String[] parameters = (String[]) objArr;
        String response = "";
        URL loadURL;
        URLConnection connection;
        OutputStreamWriter outputWriter;
        BufferedReader reader = null;
        try {
            loadURL = new URL("https://api.school.example/MobileApps/ParentApp.asmx/ParentAppEventTextMessage?");
            connection = loadURL.openConnection();
            // Enabling output makes the HTTP request a POST once the body is written.
            connection.setDoOutput(true);
            outputWriter = new OutputStreamWriter(connection.getOutputStream());
            // The body is "&SchoolCode=" plus the code, e.g. "&SchoolCode=S01".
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
            // The exception message, which may be null, is returned in place of data.
            // onPostExecute treats null or empty as failure, and any other message fails JSON
            // parsing.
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

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
            if (result == null || result.length() <= 0) {
                Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
            } else {
                // The list is replaced before parsing, but the adapter is swapped only after the
                // loop, so an unparsable body leaves the old adapter on screen.
                EventsFragment.eventList = new ArrayList();
                JSONArray jsonArray = new JSONArray(result);
                // Clearing happens only after the whole body has parsed as an array, so invalid
                // data leaves the stored events as they were.
                eventsFragment.database.execSQL("delete from TableEventTextMessage");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    try {
                        // Titles of one character or fewer, e.g. "" or "A", are skipped. A missing
                        // key throws into the catch below, which shows a toast and moves on to the
                        // next entry.
                        if (jsonObject.getString("EventTitle").toString().length() > 1) {
                            try {
                                // Bound arguments keep quotes in the text from breaking the SQL. A
                                // failed insert is ignored and the event is still listed.
                                eventsFragment.database.execSQL("insert into TableEventTextMessage(EventTitle,EventDescription,EventDate) values(?,?,?)", new Object[]{jsonObject.getString("EventTitle"), jsonObject.getString("EventDescription"), jsonObject.getString("EventDate")});
                            } catch (Exception ex) {
                            }
                            EventsFragment.currentEvent = new ContactRecord();
                            EventsFragment.currentEvent.setTitle(jsonObject.getString("EventTitle"));
                            EventsFragment.currentEvent.setDescription(jsonObject.getString("EventDescription"));
                            EventsFragment.currentEvent.setDate(jsonObject.getString("EventDate"));
                            EventsFragment.eventList.add( EventsFragment.currentEvent);
                        }
                    } catch (Exception exception) {
                        Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
                    }
                }
                // A new adapter is installed even when no entry qualified, which shows an empty
                // list.
                eventsFragment.adapter = new TextEventsAdapter(eventsFragment.getActivity(), EventsFragment.eventList);
                eventsFragment.recyclerView.setAdapter(eventsFragment.adapter);
                eventsFragment.setupRecyclerView();
            }
        } catch (Exception exception) {
            // Reached when the body is not a JSON array.
            this.progressDialog.dismiss();
            Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
        }
    }
}
