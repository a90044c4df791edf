/*
 * Shows a crash report screen. It reads a stack trace passed in the "error" extra, shows it in a
 * dialog whose only way out is Restart, and sends Home or Back presses to WelcomeActivity.
 */
package com.branelix.staff.stjohns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class CrashActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Installs CrashHandler again for this screen, so that a failure while the report is shown
		// is routed the same way.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) 
        {
            String trace = (String) extras.get("error");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(CrashActivity.this,AlertDialog.THEME_HOLO_LIGHT);
			alertDialog.setMessage(trace);
			// Not cancelable, so the dialog closes only through the Restart button.
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("Restart", new RestartClickListener(this));
			alertDialog.show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    switch (keyCode) 
	    {
	        // Both keys finish this screen and open WelcomeActivity with transitions turned off,
	        // and the event still reaches super.onKeyDown.
	        case KeyEvent.KEYCODE_HOME:
	        case KeyEvent.KEYCODE_BACK:
	        	finish();
	        	overridePendingTransition(0,0);
	        	startActivity(new Intent( getApplicationContext(),WelcomeActivity.class ));
	        	overridePendingTransition(0,0);
	            break;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
