/*
 * Decides where the notification button leads. The stored total in the "TotalNotifications"
 * preferences, minus the activity's eventCount, becomes unreadCount. For example, "12" with
 * eventCount 5 gives 7 and opens Dashboard. An empty stored value gives 0 and opens
 * NoAlertsActivity, as does any result of zero or less.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ImageNotificationClickListener implements View.OnClickListener
{
	final ImageActivity activity;

	ImageNotificationClickListener(ImageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		final SharedPreferences sharedPreference = activity.getSharedPreferences("TotalNotifications",Context.MODE_PRIVATE);
		
		String nCount=sharedPreference.getString("TotalNotifications", "");
		if(nCount.length()>0)
		{
			// parseInt throws on a stored value that is not a number.
			activity.unreadCount=Integer.parseInt(nCount)-activity.eventCount;
		}
		else
		{
			activity.unreadCount=0;
		}
		if(activity.unreadCount>0)
		{
			Intent i1 = new Intent(activity,Dashboard.class);
			activity.startActivity(i1);
		}
		else
		{
			Intent i1 = new Intent(activity,NoAlertsActivity.class);
			activity.startActivity(i1);
		}
	}
}
