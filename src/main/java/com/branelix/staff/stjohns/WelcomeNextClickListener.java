/*
 * Moves the welcome pager to the index that WelcomeActivity.getItem returns. Once that index is
 * not below the number of slide layouts, it calls launchLogin instead.
 */
package com.branelix.staff.stjohns;

import android.view.View;

class WelcomeNextClickListener implements View.OnClickListener
{
	final WelcomeActivity activity;
	
	WelcomeNextClickListener ( WelcomeActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onClick ( View v ) 
	{
		int current = WelcomeActivity.getItem ( activity, 1 );
		
		if ( current < activity.layouts.length )
		{
			activity.viewPager.setCurrentItem ( current );
		}
		else
		{
			activity.launchLogin ();
		}
	}
}
