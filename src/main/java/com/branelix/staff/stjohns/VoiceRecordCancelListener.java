/*
 * Cancels the dialog when its button is pressed; the stored activity reference is never used.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class VoiceRecordCancelListener implements DialogInterface.OnClickListener
{
	final VoiceRecordActivity activity;
	
 
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

	VoiceRecordCancelListener(VoiceRecordActivity voiceRecordActivity) 
	{
		this.activity=voiceRecordActivity;
	}

}
