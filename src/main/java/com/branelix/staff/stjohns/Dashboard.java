/*
 * Hosts the dashboard screen: a bottom navigation bar whose selections go to
 * DashboardNavigationListener, and a frame that shows one fragment at a time, starting with the
 * event list. Back or Home key presses close this screen and reopen MainActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branelix.staff.stjohns.classwork.EventListFragment;

public class Dashboard extends AppCompatActivity {

	private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new DashboardNavigationListener(this);

	/**
	 * Replaces whatever occupies frame_container and pushes the change onto the back stack, so
	 * popping it restores the previous fragment.
	 */
	void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		// Any failure while wiring the navigation or showing the first fragment is swallowed,
		// leaving that part of the screen unset.
		try {
			final BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
			bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
			EventListFragment eventFragment = new EventListFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frame_container, eventFragment);
			transaction.addToBackStack(null);
			transaction.commit();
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
		// After finishing and launching MainActivity, the key event still goes to the superclass.
		if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
		{
			finish();
			Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode,event);
	}
}
