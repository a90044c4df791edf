/*
 * Fetches a school's video list from a web service and replaces the fragment's stored and
 * displayed video ids with it. doInBackground posts the school code given as params[0] and returns
 * the body text, or the exception message on failure. onPostExecute, on the main thread, dismisses
 * the dialog, clears the fragment's lists, and rewrites TableYoutubeVideo with each non-empty
 * Event_URL. It then copies the ids into videoIds and tells the recycler view's adapter to redraw.
 */
package com.branelix.staff.stjohns.classwork;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class YoutubeVideoSyncTask extends AsyncTask {

    final EventVideoFragment fragment;

    @Override
    protected void onPostExecute(Object objectResult) {
        String response = (String) objectResult;


        super.onPostExecute(response);

        try
        {
            progressDialog.dismiss();


            // videoIdList is emptied before the response is checked, so a failed fetch still
            // clears it even though the table keeps its old rows.
            this.fragment.videoIdList.clear();

            this.fragment.videoIdArray = new String[]{};



            // The null check matters because doInBackground returns the exception's message, and
            // that message can be null.
            if (response == null || response.length() <= 0) {
                Toast.makeText(fragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
            } else {

                // An error message or another non-JSON body throws here and falls to the outer
                // catch before any row is deleted.
                JSONArray jsonArr = new JSONArray(response);
                fragment.database.execSQL("delete from TableYoutubeVideo");

                for (int i = 0; i < jsonArr.length(); i++) {

                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    try {
                        // Entries with an empty Event_URL are skipped; a missing key throws and
                        // shows a toast for that entry only.
                        if (jsonObj.getString("Event_URL").toString().length() > 0) {
                            try {
                                // A failed insert is ignored, but the id is still added to the
                                // list, so the display can list ids the table does not hold.
                                fragment.database.execSQL("insert into TableYoutubeVideo(YoutubeId) values(?)", new Object[]{jsonObj.getString("Event_URL")});
                            } catch (Exception ex) {

                            }
                            fragment.videoIdList.add(jsonObj.getString("Event_URL"));
                        }

                    } catch (Exception ex) {
                        Toast.makeText(fragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
                    }
                }
                fragment.videoIdArray = (String[]) fragment.videoIdList.toArray(new String[fragment.videoIdList.size()]);

                // videoIds is refilled in server order, which is the order the list positions
                // follow.
                fragment.videoIds.clear();
                Collections.addAll(fragment.videoIds, fragment.videoIdArray);
                fragment.recyclerView.getAdapter().notifyDataSetChanged();

            }

        } catch (Exception ex) {
            progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), "Please try again!!", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected Object doInBackground(Object[] strings) {
        String[] arrayStrings = (String[]) strings;
        String url1 = "https://mobileapi.school-portal.example/Apps/ParentApp.asmx/ParentAppYoutubeEvents?";
        OutputStreamWriter wr = null;
        BufferedReader rd = null;
        try {
            URL url = new URL(url1);
            URLConnection conn = url.openConnection();
            // Enabling output makes this a POST, with the school code as the only form field.
            conn.setDoOutput(true);
            wr = new OutputStreamWriter(conn.getOutputStream());

            wr.write("&SchoolCode=" + arrayStrings[0]);
            wr.flush();

            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception ex) {
            // The message is returned in place of a body, so onPostExecute receives it and fails
            // to parse it as JSON.
            return ex.getMessage();
        } finally {
            try {
                // When the connection fails, rd was never created; the close throws and the catch
                // absorbs it.
                rd.close();
            } catch (Exception exx) {

            }
        }
    }

    ProgressDialog progressDialog;

    YoutubeVideoSyncTask(EventVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        // Unlike the homework task's dialog, this one is not set indeterminate, but it also cannot
        // be cancelled until onPostExecute runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait While Collecting Videos ...");
        progressDialog.show();
    }
}
