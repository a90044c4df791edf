/*
 * Back control handler; each click only asks the main activity to show its exit dialog.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class MainBackClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainBackClickListener ( MainActivity a )
	{
		activity = a;
	}

	@Override
	public void onClick ( View v ) 
	{
		activity.showExitDialog ();
	}
}
