package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class OpenVoiceListener2 implements View.OnClickListener
{
	final PdfCircular activity;

	OpenVoiceListener2(PdfCircular activi)
	{
		activity = activi;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity.getApplicationContext(),MainActivityVoice.class));
	}
}
