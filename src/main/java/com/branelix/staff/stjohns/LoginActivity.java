/*
 * Entry screen for registering with a mobile number. If the local HIFISTAFF database already holds
 * a Registration_Details row, the screen goes straight to MainActivity and closes. Otherwise it
 * requests six permissions when any is missing and attaches the login button and keyboard-action
 * handlers to the mobile number field. The back and home keys ask before quitting.
 */
package com.branelix.staff.stjohns;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class LoginActivity extends AppCompatActivity {

	SQLiteDatabase database;

	Button loginButton;
	EditText mobileNumberField;

	@SuppressLint("Override")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Stays 0 if the database or table cannot be read, which makes the screen behave as
		// unregistered.
		int countRow = 0;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
		}

		try {
			database = openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
		} catch (Exception e) {
		}

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));


		try {
		Cursor regCursor = database.rawQuery("SELECT * FROM "
				+ "Registration_Details", null);
		 // Any row in Registration_Details counts as registered; its contents are not checked
		 // here.
		 countRow = regCursor.getCount();
		regCursor.close();}
		catch(Exception e)
		{
		}

		// finish and return stop setup here, so permissions and views are never touched for a
		// registered device.
		if (countRow > 0) {

			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
			return;
		}



		int ACCESS_INTERNET = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
		int permission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);
		int receive_boot_completed = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
		int write_settings = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
		int read_external_storage = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		int write_external_storage = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// The request is made only when at least one of the six permissions is not granted, and it
		// always asks for all six together.
		if (!(ACCESS_INTERNET == PackageManager.PERMISSION_GRANTED &&
				permission == PackageManager.PERMISSION_GRANTED &&
				receive_boot_completed == PackageManager.PERMISSION_GRANTED &&
				write_settings == PackageManager.PERMISSION_GRANTED &&
				read_external_storage == PackageManager.PERMISSION_GRANTED &&
				write_external_storage == PackageManager.PERMISSION_GRANTED)) {



			// Request code 7 identifies this request in onRequestPermissionsResult, and the array
			// order fixes the index of each result there.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET,
					Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED,
					Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
		}



		loginButton = (Button) findViewById(R.id.btnLogin);
		mobileNumberField = (EditText) findViewById(R.id.edtmobno);

		// ////////////////////////////Login
		// Button///////////////////////////////////////////////

		loginButton.setOnClickListener(new LoginClickListener(this));

		// The mobile number field submits through its own editor-action listener, separate from
		// the button listener.
		mobileNumberField.setOnEditorActionListener(new LoginMobileEditorListener(this));

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only request code 7 is handled; results for any other code are ignored.
		switch (requestCode) {
			case 7:
				//If request is cancelled, the result arrays are empty
				if (grantResults.length > 0) {
					// Each result index matches the permission's position in the array sent with
					// request code 7: internet, wake lock, boot completed, write settings, then
					// read and write external storage.
					boolean ACCESS_INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean WAKE_LOCK = grantResults[1] == PackageManager.PERMISSION_GRANTED;
					boolean RECEIVE_BOOT_COMPLETED = grantResults[2] == PackageManager.PERMISSION_GRANTED;
					boolean WRITE_SETTINGS = grantResults[3] == PackageManager.PERMISSION_GRANTED;
					boolean READ_EXTERNAL_STORAGE = grantResults[4] == PackageManager.PERMISSION_GRANTED;
					boolean WRITE_EXTERNAL_STORAGE = grantResults[5] == PackageManager.PERMISSION_GRANTED;
				}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the key, so the app stays open unless Yes is chosen in the quit
		// dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {

			AlertDialog.Builder alert = new AlertDialog.Builder(
					LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT);
			alert.setMessage("Are you quit the application?");
			alert.setPositiveButton("Yes",
					new QuitConfirmListener(this));
			alert.setNegativeButton("No",
					new LoginQuitCancelListener(this));
			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
