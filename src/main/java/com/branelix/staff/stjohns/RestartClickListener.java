package com.branelix.staff.stjohns;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Restart" on the crash report: closes the report and starts the app again from the welcome
 * screen, as the back key does.
 */
class RestartClickListener implements DialogInterface.OnClickListener {
	final CrashActivity activity;

	RestartClickListener(CrashActivity crashActivity) {
		activity = crashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(new Intent(activity.getApplicationContext(), WelcomeActivity.class));
		activity.overridePendingTransition(0, 0);
	}
}
