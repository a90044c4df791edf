package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MaterialSpinnerNothingListener implements MaterialSpinner.OnNothingSelectedListener
{
	
	 
	MaterialSpinnerNothingListener(SpecialClassSubjectsTask2 specialClassSubjectsTask2) 
	{
		 
	}

	@Override
	public void onNothingSelected(MaterialSpinner spinner)
	{		
		com.google.android.material.snackbar.Snackbar.make(spinner, "Nothing selected", 0).show();
	}

}
