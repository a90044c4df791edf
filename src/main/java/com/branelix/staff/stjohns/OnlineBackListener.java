/*
 * Back button of the OnlinePackage screen: it finishes that activity and opens MenuActivity, with
 * transition animations turned off for both steps.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class OnlineBackListener implements View.OnClickListener 
{
	final OnlinePackage activity;

	OnlineBackListener(OnlinePackage act) 
	{
		activity = act;
	}

	public void onClick(View view)
	{
		activity.finish();
		activity.overridePendingTransition(0,0);
		activity.startActivity(new Intent( activity.getApplicationContext(),MenuActivity.class ));
		activity.overridePendingTransition(0,0);
	}
}
