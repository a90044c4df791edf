/*
 * Send-button handler for the marks screen that starts a MarksUploadTask with the staff id, but
 * only when an exam, a section and a subject are all chosen and a network is connected.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

class SendMarksClickListener implements View.OnClickListener {

    final MarksActivity activity;
    SendMarksClickListener(MarksActivity activity) {
        this.activity=activity;
    }

@Override
public void onClick(View arg0) {
        // Each id must be above zero; any zero or negative id, or no active network, makes the
        // click do nothing and show no message.
        if(activity.selectedExam>0){
        if(activity.sectionId>0){
        if(activity.subjectId>0){

        ConnectivityManager connManager=(ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        boolean online = (info != null && info.isConnected());

        if(online){
        new MarksUploadTask(activity).execute(new String[]{activity.staffId});
        }
        }
        }
        }

        }
        }
