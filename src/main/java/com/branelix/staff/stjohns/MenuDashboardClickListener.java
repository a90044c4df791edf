package com.branelix.staff.stjohns;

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
		SharedPreferences sPrefs = activity.getSharedPreferences ( "TotalNotifications", 0 );
			
		String totalNotifications = sPrefs.getString ( "TotalNotifications", "" );
		
		if ( totalNotifications.length () > 0 )
		{
			activity.pendingCount = Integer.parseInt ( totalNotifications ) - activity.badgeCount;
		}
		else
		{
			activity.pendingCount = 0;
		}
		
		Intent intent = null;
		
		if ( activity.pendingCount > 0 )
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
