/*
 * Hosts the classwork views for one class under a bottom navigation bar. The class string comes
 * from the "classValue" intent extra. When the intent has no extras at all, it comes from the
 * "ClassDetails" entry in the ClassDetails shared preferences. The string is given to the
 * HomeworkFragment shown at start, and ClassworkNavigationListener receives the tab selections.
 * The Back and Home keys lead to NewHomeWorkRoom.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.classwork.HomeworkFragment;

public class ShowClassworkActivity extends AppCompatActivity {
    String classDetails;
    /**
     * Built when the field is initialised, before onCreate runs, with this activity as its
     * argument.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new ClassworkNavigationListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_class_work);
        Bundle extras = getIntent().getExtras();
        // If extras exist but lack "classValue", getString returns null, and classDetails becomes
        // null instead of falling back to the preferences.
        if (extras != null) {
            classDetails = extras.getString("classValue");
        } else {
            SharedPreferences preferences = getSharedPreferences("ClassDetails", MODE_PRIVATE);
            // An empty string is the default when no preference was ever saved.
            classDetails = preferences.getString("ClassDetails", "");
        }
        try {
            BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(navigationListener);
            Bundle bundle = new Bundle();
            // The fragment receives the class under the key "classDetails", not the "classValue"
            // key used between activities.
            bundle.putString("classDetails", classDetails);
            Fragment fragment = new HomeworkFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception ex) {
            // Any exception during setup is shown as a short toast with its message instead of
            // crashing the screen.
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the right-slide animations whenever the back navigation reaches onBackPressed.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both Back and Home finish this screen and open NewHomeWorkRoom with animations off;
        // super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(new Intent(getApplicationContext(), NewHomeWorkRoom.class));
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }


}
