/*
 * Dialog button handler created with an OtpSendTask; pressing it only cancels its dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpSendUnregisteredCloseListener implements android.content.DialogInterface.OnClickListener
{

	OtpSendUnregisteredCloseListener(OtpSendTask otpSendTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}

}
