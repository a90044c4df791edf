/*
 * Dialog button handler that cancels the dialog and then empties the message field of the activity
 * reached through the given HomeWorkUpdateTask.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class ClearInputListener implements DialogInterface.OnClickListener 
{
	final HomeWorkUpdateTask task;

	ClearInputListener(HomeWorkUpdateTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		task.activity.messageField.setText("");
	}
}
