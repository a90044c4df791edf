package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerNothingSelectedListener2
    implements MaterialSpinner.OnNothingSelectedListener
{

    SpinnerNothingSelectedListener2(SpecialClassSubjectsSyncTask specialclasssubjectssynctask)
    {
    }

    @Override
    public void onNothingSelected(MaterialSpinner materialspinner)
    {
        Snackbar.make(materialspinner, "Nothing selected", 0).show();
    }
}
