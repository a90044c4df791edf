/*
 * Reacts to a spinner pick by loading attendance for the chosen class, or by clearing the
 * attendance list and the three counts when the pick has a different shape.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MaterialSpinnerItemListener implements MaterialSpinner.OnItemSelectedListener
{
 
	final SpecialAttendanceSubjectsTask task;

	@Override
	public void onItemSelected(MaterialSpinner view, int position, long id, Object item)
	{
		// Items are strings holding two values separated by a tab: "X\tY" yields
		// loadAttendanceForClass("X","Y"), and any other number of parts clears the screen.
		String selectedval[]=((String) item).split("\t");
		
		if(selectedval.length==2)
		{
			task.activity.loadAttendanceForClass(selectedval[0],selectedval[1]);
		}
		else
		{
			task.activity.studentListView.setAdapter(null);
			task.activity.totalCountView.setText("");
			task.activity.presentCountView.setText("");
			task.activity.absentCountView.setText("");
		}
	}

	MaterialSpinnerItemListener(SpecialAttendanceSubjectsTask subjectsTask) 
	{
		task=subjectsTask;
		 
	}

}
