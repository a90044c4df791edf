/*
 * Cancels the upload result alert when its Close button is pressed; the task reference is ignored.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class UploadDialogCancelListener implements android.content.DialogInterface.OnClickListener 
{
	UploadDialogCancelListener(MarksUploadTask marksUploadTask) 
	{
	}

	@Override 
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
