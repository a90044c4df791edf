package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class SubjectsDialogCancelListener implements android.content.DialogInterface.OnClickListener 
{
	SubjectsDialogCancelListener(SpecialClassSubjectsTask2 specialClassSubjectsTask2) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
