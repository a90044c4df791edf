/*
 * Handles a tap on the dashboard menu entry by working out an unread count, storing it on
 * MenuActivity, and opening Dashboard when it is positive or NoAlertsActivity otherwise.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class MenuDashboardClickListener implements View.OnClickListener
{
	final MenuActivity activity;
	
	MenuDashboardClickListener ( MenuActivity a )
	{
		activity = a;
	}

	@Override
	public void onClick ( View v ) 
	{
		SharedPreferences sPrefs = activity.getSharedPreferences ( "TotalNotifications", Context.MODE_PRIVATE );
			
		String totalNotifications = sPrefs.getString ( "TotalNotifications", "" );
		
		if ( totalNotifications.length () > 0 )
		{
			// Stored total minus eventCount: "7" with eventCount 3 gives 4 and opens Dashboard,
			// while a non-numeric stored value makes parseInt throw.
			activity.unreadCount = Integer.parseInt ( totalNotifications ) - activity.eventCount;
		}
		else
		{
			activity.unreadCount = 0;
		}
		
		Intent intent = null;
		
		if ( activity.unreadCount > 0 )
		{
			intent = new Intent ( activity, Dashboard.class );
		}
		else
		{
			intent = new Intent ( activity, NoAlertsActivity.class );
		}
		
		activity.startActivity ( intent );
	}
}
