/*
 * Dialog button handler that only cancels the dialog; it keeps nothing from the listener passed to
 * its constructor.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelOnlyListener implements DialogInterface.OnClickListener {
	CancelOnlyListener(TimeTableUpdateClickListener aTimeTableUpdateClickListener)
	{
	}
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
