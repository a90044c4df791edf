/*
 * Dialog button handler that cancels the dialog, finishes the activity held by the given
 * TimeTableUpdateClickListener and opens EditStaffTimeTable in its place.
 * overridePendingTransition(0,0) is called after both the finish and the start, so neither step
 * animates.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class EditTimetableListener implements DialogInterface.OnClickListener
{
	final TimeTableUpdateClickListener host;

	EditTimetableListener(TimeTableUpdateClickListener aTimeTableUpdateClickListener)
	{
		host = aTimeTableUpdateClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		host.activity.finish();
		host.activity.overridePendingTransition(0,0);
		host.activity.startActivity(new Intent( host.activity.getApplicationContext(),EditStaffTimeTable.class ));
		host.activity.overridePendingTransition(0,0);
	}
}
