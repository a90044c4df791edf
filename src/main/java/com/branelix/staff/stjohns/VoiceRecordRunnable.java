/*
 * Calls the recording activity's updateProgress each time it runs, on whichever thread runs it.
 */
package com.branelix.staff.stjohns;

class VoiceRecordRunnable implements Runnable
{
	final VoiceRecordActivity activity;
 
	VoiceRecordRunnable(VoiceRecordActivity voiceRecordActivity) 
	{
		this.activity=voiceRecordActivity;		
	}

	@Override
	public void run() 
	{  
      activity.updateProgress();  
	}
}
