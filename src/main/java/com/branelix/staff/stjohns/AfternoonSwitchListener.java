/*
 * Handles the afternoon attendance switch. Turning it on clears the morning and full-day switches,
 * and, when a network is connected and a section is chosen, stores mode "A" on AttendanceActivity
 * and starts AttendanceLoadTask for that class and section. Turning it off hands control to
 * onModeSwitchUnchecked.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;
import android.widget.Toast;

class AfternoonSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final AttendanceActivity activity;

	AfternoonSwitchListener(AttendanceActivity act)
	{
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked) {
            activity.morningSwitch.setChecked(false);
            activity.fullDaySwitch.setChecked(false);
            // The switch is already checked here, so CompoundButton.setChecked sees no change and
            // does not call this listener again.
            activity.afternoonSwitch.setChecked(true);

            // Check internet availability
            ConnectivityManager conMgr = (ConnectivityManager)
                    activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            // A null active network means no connection; while offline nothing loads and no
            // message is shown.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if(isConnected) {
                // Check if a section is selected
                if(activity.sectionId > 0) {
                    activity.mode = "A";
                    // Ids are passed as strings, so class 4 and section 2 give "4", "2", "A".
                    new AttendanceLoadTask(activity).execute(activity.classId + "",
                            activity.sectionId + "", "A");
                } else {
                    Toast.makeText(activity, "Please select class", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            activity.onModeSwitchUnchecked();
        }
	}
}
