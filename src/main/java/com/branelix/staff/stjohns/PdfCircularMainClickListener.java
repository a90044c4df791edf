/*
 * Opens MainActivityVoice from the PDF circular screen; PdfCircular is not finished, so the back
 * key returns to it.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class PdfCircularMainClickListener implements View.OnClickListener
{
	final PdfCircular activity;

	PdfCircularMainClickListener(PdfCircular activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity.getApplicationContext(),MainActivityVoice.class));
	}
}
