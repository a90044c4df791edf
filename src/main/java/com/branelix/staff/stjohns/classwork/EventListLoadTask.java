/*
 * Downloads the school's event list, replaces the local TableEventList rows with it and shows it
 * in the fragment's list. onPreExecute puts up a non-cancelable progress dialog. doInBackground
 * posts the school code and returns the raw response text. onPostExecute parses that text as a
 * JSON array, writes each usable event to the database and to the static
 * EventListFragment.eventList, then builds the adapter and dismisses the dialog, or dismisses it
 * in its outer catch when parsing fails.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branelix.staff.stjohns.adapters.EventsAdapter;
import com.branelix.staff.stjohns.models.MessageRecord;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class EventListLoadTask extends AsyncTask {
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task
     * executes.
     */
    ProgressDialog progressDialog;
    final EventListFragment eventsFragment;

    /**
     * objArr must hold the school code as a String at index 0. Setting doOutput sends the written
     * text as the request body. The response lines are joined with their line breaks dropped, and
     * on any exception the exception's message is returned in its place.
     */
    protected Object doInBackground(Object[] objArr) {
        String[] params = (String[]) objArr;
        BufferedReader bufferedReader = null;
        try {
            URLConnection urlConnection = new URL("https://mobileapi.school.example/Apps/ParentApp.asmx/ParentAppEventsDetails?").openConnection();
            urlConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write("&SchoolCode=" + params[0]);
            outputStreamWriter.flush();
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
        }
    }

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);

        try {
            if (result == null && result.length() <= 0) {
                Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
                return;
            }
            // The shared list is emptied before parsing, but the table delete runs only after the
            // parse succeeds. A response that is not a JSON array therefore leaves an empty list
            // on screen while the stored rows stay.
            EventListFragment.eventList = new ArrayList();
            JSONArray jSONArray = new JSONArray(result);
            eventsFragment.database.execSQL("delete from TableEventList");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                try {
                    // Titles of one character or none are skipped, so neither a row nor a list
                    // entry is added: "A" is dropped, while "AB" is kept.
                    if (jSONObject.getString("Event_Title").toString().length() <= 1) {
                        continue;
                    }

                    // A failed insert is ignored, and the event is still added to the list below.
                    try {
                        eventsFragment.database.execSQL("insert into TableEventList(EventTitle,EventDescription,Event_Image_URL) values(?,?,?)",
                                new Object[]{jSONObject.getString("Event_Title"), jSONObject.getString("Event_Description"), jSONObject.getString("Event_Image_URL")});
                    } catch (Exception e) {
                    }
                    EventListFragment.currentEvent = new MessageRecord();
                    EventListFragment.currentEvent.setImageUrl(jSONObject.getString("Event_Image_URL"));
                    EventListFragment.currentEvent.setDescription(jSONObject.getString("Event_Description"));
                    EventListFragment.currentEvent.setTitle(jSONObject.getString("Event_Title"));
                    EventListFragment.eventList.add(EventListFragment.currentEvent);


                } catch (Exception e2) {
                    Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
                }
            }


            // The adapter is built only after the loop, over the same static list the loop filled.
            eventsFragment.adapter = new EventsAdapter(eventsFragment.getActivity(), EventListFragment.eventList);
            eventsFragment.recyclerView.setAdapter(eventsFragment.adapter);
            eventsFragment.setupRecyclerView();

            progressDialog.dismiss();
        } catch (Exception e3) {
            progressDialog.dismiss();
            Toast.makeText(eventsFragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    EventListLoadTask(EventListFragment fragment) {
        eventsFragment = fragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(eventsFragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait While Showing Events...");
        progressDialog.show();
    }
}
