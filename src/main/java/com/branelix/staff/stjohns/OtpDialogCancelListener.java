package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpDialogCancelListener implements android.content.DialogInterface.OnClickListener 
{
	OtpDialogCancelListener(OtpSendTask otpSendTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
