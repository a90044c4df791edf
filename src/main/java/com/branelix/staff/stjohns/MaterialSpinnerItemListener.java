package com.branelix.staff.stjohns;

import com.jaredrummler.materialspinner.MaterialSpinner;

class MaterialSpinnerItemListener implements com.jaredrummler.materialspinner.d_2
{
 
	final SpecialClassSubjectsTask2 task;

	@Override
	public void a(MaterialSpinner view, int position, long id, Object item)
	{
		String selectedval[]=((String) item).split("\t");
		
		if(selectedval.length==2)
		{
			task.activity.loadDetails(selectedval[0],selectedval[1]);
		}
		else
		{
			task.activity.detailsList.setAdapter(null);
			task.activity.firstDetailText.setText("");
			task.activity.secondDetailText.setText("");
			task.activity.thirdDetailText.setText("");
		}
	}

	MaterialSpinnerItemListener(SpecialClassSubjectsTask2 specialClassSubjectsTask2) 
	{
		task=specialClassSubjectsTask2;
		 
	}

}
