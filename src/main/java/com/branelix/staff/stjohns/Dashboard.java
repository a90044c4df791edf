package com.branelix.staff.stjohns;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.p;
import androidx.fragment.app.N;
import androidx.fragment.app.j;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branelix.staff.stjohns.classwork.EventsFragment2;

public class Dashboard extends p {

	private com.google.android.material.bottomnavigation.l navigationListener = new DashboardNavigationListener(this);

	void loadFragment(j fragment) {
		N transaction = f().a();
		transaction.a(R.id.frame_container, fragment);
		transaction.a((String) null);
		transaction.a();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		try {
			final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
			bottomNavigationView.a(navigationListener);
			EventsFragment2 eventFragment = new EventsFragment2();
			N transaction = f().a();
			transaction.a(R.id.frame_container, eventFragment);
			transaction.a((String) null);
			transaction.a();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.animator.trans_right_in,R.animator.trans_right_out);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
		{
			finish();
			Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode,event);
	}
}
