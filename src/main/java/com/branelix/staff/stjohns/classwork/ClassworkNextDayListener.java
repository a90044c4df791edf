/*
 * Moves the classwork screen forward one day. It adds one to the fragment's dayOffset and sets
 * activityDate and the date label from today plus that offset. When a network is connected, it
 * starts a ClassworkFetchTask, which reloads the list.
 */
package com.branelix.staff.stjohns.classwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Calendar;

class ClassworkNextDayListener implements View.OnClickListener {
    final ClassworkFragment fragment;

    ClassworkNextDayListener(ClassworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.dayOffset++;

        Calendar cal = Calendar.getInstance();
        // The offset is added to the current date on each click, so two clicks show the day after
        // tomorrow, and Calendar.add rolls over month and year ends.
        cal.add(Calendar.DATE, fragment.dayOffset);
        fragment.activityDate = fragment.dateFormat.format(cal.getTime());

        String dateLabel = fragment.dateFormat.format(cal.getTime()) + "\n" + fragment.weekdayFormat.format(cal.getTime());
        fragment.dateText.setText(dateLabel);

        ConnectivityManager connManager =
                (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo subInfo = connManager.getActiveNetworkInfo();
        boolean isInternetAvailable = subInfo != null && subInfo.isConnected();

        // Offline, the label changes but the list keeps the rows of the previous day.
        if (isInternetAvailable) {
            ClassworkFetchTask fetchTask = new ClassworkFetchTask(fragment);
            fetchTask.execute(fragment.staffId);
        }
    }
}
