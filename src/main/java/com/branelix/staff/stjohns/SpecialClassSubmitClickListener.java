/*
 * Submit handler for special-class attendance. It starts SpecialAttendanceSyncTask for the
 * activity only when a date is set, the section id is positive, the student list has rows and a
 * network is connected. In every other case the click does nothing and shows no message.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

class SpecialClassSubmitClickListener implements View.OnClickListener {
    final SpecialClassAttendanceActivity activity;

    public void onClick(View v) {
        // The student list must already have an adapter when this runs, or the count check throws.
        if (activity.attendanceDate.length()>0 && activity.sectionId>0 && activity.studentListView.getAdapter().getCount()>0) {
            ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            boolean isConnected = false;
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }
            if (isConnected) {
                SpecialAttendanceSyncTask sync = new SpecialAttendanceSyncTask(activity);
                sync.execute();
            }

        }
    }

    SpecialClassSubmitClickListener(SpecialClassAttendanceActivity specialClassAttendanceActivity) {
        activity = specialClassAttendanceActivity;
    }
}
