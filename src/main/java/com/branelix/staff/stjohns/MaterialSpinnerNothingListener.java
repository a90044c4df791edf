package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MaterialSpinnerNothingListener implements com.jaredrummler.materialspinner.e_2
{
	
	 
	MaterialSpinnerNothingListener(SpecialClassSubjectsTask2 specialClassSubjectsTask2) 
	{
		 
	}

	@Override
	public void a(MaterialSpinner spinner)
	{		
		com.google.android.material.snackbar.z.a(spinner, "Nothing selected", 0).g();
	}

}
