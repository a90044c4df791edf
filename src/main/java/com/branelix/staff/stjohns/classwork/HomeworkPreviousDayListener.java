/*
 * Moves the homework screen back one day. It decrements the fragment's dayOffset and sets
 * selectedDate and the date label from today plus that offset. When a network is connected, it
 * starts a HomeworkSyncTask with the fragment's staff id.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Calendar;

class HomeworkPreviousDayListener implements View.OnClickListener {

    final HomeworkFragment fragment;

    HomeworkPreviousDayListener(HomeworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.dayOffset--;

        Calendar cal = Calendar.getInstance();
        // A negative offset counts back from today, so one click from offset 0 gives yesterday.
        cal.add(Calendar.DATE, fragment.dayOffset);
        fragment.selectedDate = fragment.dateFormat.format(cal.getTime());

        String dateLabel = fragment.dateFormat.format(cal.getTime()) + "\n" + fragment.dayNameFormat.format(cal.getTime());
        fragment.dateText.setText(dateLabel);

        ConnectivityManager connManager =
                (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo subInfo = connManager.getActiveNetworkInfo();
        boolean isInternetAvailable = subInfo != null && subInfo.isConnected();

        // Offline, only the selected date and the label change.
        if (isInternetAvailable) {
            HomeworkSyncTask syncTask = new HomeworkSyncTask(fragment);
            syncTask.execute(new String[]{fragment.staffId});
        }
    }
}
