/*
 * Screen shown when there are no alerts; it inflates its layout and hands the back image's clicks
 * to NoAlertsCloseClickListener.
 */
package com.branelix.staff.stjohns;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class NoAlertsActivity extends AppCompatActivity {
    ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_no_alerts);
        this.backImage = (ImageView) this.findViewById(R.id.back);
        this.backImage.setOnClickListener(new NoAlertsCloseClickListener(this));
    }
}
