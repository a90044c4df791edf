package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerNothingSelectedListener2
    implements com.jaredrummler.materialspinner.e_2
{

    SpinnerNothingSelectedListener2(SpecialClassSubjectsSyncTask specialclasssubjectssynctask)
    {
    }

    @Override
    public void a(MaterialSpinner materialspinner)
    {
        Snackbar.make(materialspinner, "Nothing selected", 0).g();
    }
}
