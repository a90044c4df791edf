/*
 * When the spinner reports no selection, shows a long Snackbar reading "Nothing selected" anchored
 * to the spinner; the task passed to the constructor is not kept.
 */
package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MaterialSpinnerNothingListener implements MaterialSpinner.OnNothingSelectedListener
{
	
	 
	MaterialSpinnerNothingListener(SpecialAttendanceSubjectsTask subjectsTask) 
	{
		 
	}

	@Override
	public void onNothingSelected(MaterialSpinner spinner)
	{		
		com.google.android.material.snackbar.Snackbar.make(spinner, "Nothing selected", com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
	}

}
