/*
 * Holds a context, the private welcome preferences file, and one editor opened on that file at
 * construction.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePreferences {
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int index = 0;

    public WelcomePreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE);
        // Changes made through this editor persist only after apply or commit is called.
        editor = preferences.edit();
    }
}
