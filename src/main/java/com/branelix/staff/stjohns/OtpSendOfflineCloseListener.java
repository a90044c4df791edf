/*
 * Dialog button handler built from an OtpSendTask; any click just cancels that dialog.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class OtpSendOfflineCloseListener implements android.content.DialogInterface.OnClickListener 
{
	OtpSendOfflineCloseListener(OtpSendTask otpSendTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
