package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener7 implements DialogInterface.OnClickListener
{
	CancelDialogListener7 ( SpecialAttendanceLoadTask a )
	{
		
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which )
	{
		dialog.cancel ();
	}
}
