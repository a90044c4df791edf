/*
 * Shows a long "Nothing selected" snackbar on the spinner when it reports no choice; the sync task
 * handed to the constructor is ignored.
 */
package com.branelix.staff.stjohns;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;

class MarksClassNothingSelectedListener
    implements MaterialSpinner.OnNothingSelectedListener
{

    MarksClassNothingSelectedListener(SpecialClassSubjectsSyncTask specialclasssubjectssynctask)
    {
    }

    @Override
    public void onNothingSelected(MaterialSpinner materialspinner)
    {
        Snackbar.make(materialspinner, "Nothing selected", Snackbar.LENGTH_LONG).show();
    }
}
