package com.branelix.staff.stjohns;

import android.view.View;

class WelcomeRetryClickListener implements View.OnClickListener
{
	final WelcomeActivity activity;
	
	WelcomeRetryClickListener ( WelcomeActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onClick ( View v ) 
	{
		activity.launchLogin ();
	}
}
