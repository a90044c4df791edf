/*
 * On click, leaves the timetable editing screen for StaffTimeTableNew without transition
 * animations.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class TimeTableBackListener implements View.OnClickListener 
{
	final EditStaffTimeTable activity;

	 
	
	@Override
	public void onClick(View v) 
	{
		 
		 activity.finish();
		 // Called after finish and again after startActivity, so neither the closing screen nor
		 // the opening screen animates.
		 activity.overridePendingTransition(0, 0);
		 Intent object = new Intent(activity.getApplicationContext(), StaffTimeTableNew.class);
		 activity.startActivity(object);
		 activity.overridePendingTransition(0, 0); 
	}

	TimeTableBackListener(EditStaffTimeTable editStaffTimeTable) 
	{
		activity=editStaffTimeTable;
	}

}
