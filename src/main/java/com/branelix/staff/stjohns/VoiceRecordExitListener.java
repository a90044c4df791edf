/*
 * Cancels the dialog, ends the recording activity and opens VoiceActivity, suppressing transition
 * animations after both finish and start.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class VoiceRecordExitListener implements DialogInterface.OnClickListener
{

	final VoiceRecordActivity activity;
	
	

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		activity.finish();
		activity.overridePendingTransition(0, 0);
		Intent i = new Intent(activity.getApplicationContext(),VoiceActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(0, 0);	
	}

	VoiceRecordExitListener(VoiceRecordActivity voiceRecordActivity) 
	{
		this.activity=voiceRecordActivity;
	}

}
