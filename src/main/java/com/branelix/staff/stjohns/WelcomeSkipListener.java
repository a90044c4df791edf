/*
 * Skip button handler that ends the welcome slides at once by calling launchLogin on the owning
 * activity.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class WelcomeSkipListener implements View.OnClickListener
{
	final WelcomeActivity activity;
	
	WelcomeSkipListener ( WelcomeActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onClick ( View v ) 
	{
		activity.launchLogin ();
	}
}
