/*
 * Dialog button for the "No Records." alert of VoiceMediaSyncTask. It cancels the dialog, finishes
 * the task's activity and opens MenuActivity without transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

class NoRecordsListener implements DialogInterface.OnClickListener
{
	final VoiceMediaSyncTask task;

	NoRecordsListener(VoiceMediaSyncTask aTask) 
	{
		task = aTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
    	task.activity.finish();
        task.activity.overridePendingTransition(0,0);
        task.activity.startActivity(new Intent( task.activity.getApplicationContext(),MenuActivity.class ));
        task.activity.overridePendingTransition(0,0);
	}
}
