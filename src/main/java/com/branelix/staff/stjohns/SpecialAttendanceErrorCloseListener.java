/*
 * Close button of SpecialAttendanceLoadTask's connectivity-failure dialog; it cancels the dialog
 * and leaves the attendance screen as it was.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SpecialAttendanceErrorCloseListener implements DialogInterface.OnClickListener
{
	SpecialAttendanceErrorCloseListener ( SpecialAttendanceLoadTask a )
	{
		
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which )
	{
		dialog.cancel ();
	}
}
