/*
 * Close button for the homework update connectivity-failure dialog; it cancels the dialog and
 * stores nothing.
 */
package com.branelix.staff.stjohns;

import android.content.DialogInterface;

class HomeWorkErrorCloseListener implements DialogInterface.OnClickListener 
{
	HomeWorkErrorCloseListener(HomeWorkUpdateTask updateTask) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
