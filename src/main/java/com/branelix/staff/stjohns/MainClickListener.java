package com.branelix.staff.stjohns;

import android.view.View;

class MainClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainClickListener ( MainActivity a )
	{
		activity = a;
	}

	@Override
	public void onClick ( View v ) 
	{
		activity.showExitDialog ();
	}
}
