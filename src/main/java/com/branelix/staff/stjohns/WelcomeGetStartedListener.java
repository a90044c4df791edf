/*
 * Hands a Get Started click to the activity's launchLogin, leaving the welcome slides.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class WelcomeGetStartedListener implements View.OnClickListener
{
	final WelcomeActivity activity;
	
	WelcomeGetStartedListener ( WelcomeActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onClick ( View v ) 
	{
		activity.launchLogin ();
	}
}
