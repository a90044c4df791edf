package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpErrorCancelListener implements android.content.DialogInterface.OnClickListener
{

	OtpErrorCancelListener(OtpSendTask otpSendTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}

}
