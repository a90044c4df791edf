/*
 * Cancels the dialog whose button was pressed; the task given to the constructor is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SubjectsDialogCancelListener implements android.content.DialogInterface.OnClickListener 
{
	SubjectsDialogCancelListener(SpecialAttendanceSubjectsTask subjectsTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
