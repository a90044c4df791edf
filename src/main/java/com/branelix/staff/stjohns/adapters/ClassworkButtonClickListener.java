/*
 * Opens the classwork screen when a row's next button is tapped, passing the button's tag string
 * as the "classValue" extra and starting the screen from the activity held by the adapter.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ShowClassworkActivity;

class ClassworkButtonClickListener
    implements View.OnClickListener
{
    final ClassActivityAdapter adapter;

    ClassworkButtonClickListener(ClassActivityAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // The tag is the "~"-joined string set at bind time; a null tag makes toString throw,
            // and the catch below then ignores the tap.
            String recdata = view.getTag().toString();
            Intent i = new Intent(adapter.activity, ShowClassworkActivity.class);
            i.putExtra("classValue", recdata);
            adapter.activity.startActivity(i);
        }
        catch (Exception e)
        {
        }
    }
}
