package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class CancelDialogListener9 implements DialogInterface.OnClickListener 
{
	CancelDialogListener9(HomeWorkUpdateTask2 hwPostTask2) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
