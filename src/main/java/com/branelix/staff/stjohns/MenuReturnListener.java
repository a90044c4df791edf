/*
 * Dialog button handler that cancels the dialog, finishes the activity held by the given
 * AttendanceNavigationClickListener and opens MenuActivity. Transitions are suppressed after both
 * steps.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class MenuReturnListener implements DialogInterface.OnClickListener
{
	final AttendanceNavigationClickListener host;

	MenuReturnListener(AttendanceNavigationClickListener navigationListener)
	{
		host = navigationListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		host.activity.finish();
		host.activity.overridePendingTransition(0,0);
		host.activity.startActivity(new Intent( host.activity.getApplicationContext(),MenuActivity.class ));
		host.activity.overridePendingTransition(0,0);
	}
}
