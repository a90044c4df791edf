/*
 * Maps the position of the clicked menu item to a screen: 0 sends SMS, 1 sends video, 2 records
 * voice, 3 captures photos, 4 shows PDFs and 5 shows history. In each of these branches the
 * listener finishes the hosting activity, turns off the transition animation, then starts the
 * target, so the menu screen is replaced rather than stacked under the new one.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.ActivityPdfview;
import com.branelix.staff.stjohns.ActivityPhotoCapture;
import com.branelix.staff.stjohns.HistoryActivity;
import com.branelix.staff.stjohns.SMSSendActivity;
import com.branelix.staff.stjohns.VideoActivitySend;
import com.branelix.staff.stjohns.VoiceRecordActivity;

class MenuNavigationListener implements View.OnClickListener {
    final MenuAdapter adapter;
    /**
     * The position of the bound row, set by MenuAdapter.
     */
    final int option;

    MenuNavigationListener(MenuAdapter adapter, int option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        int option2 = this.option;
        Intent intent;
        if (option2 != 0) {
            if (option2 != 1) {
                if (option2 != 2) {
                    if (option2 != 3) {
                        if (option2 != 4) {
                            if (option2 != 5) {
                                // Positions other than 0 to 5 return here, before anything is
                                // finished or started.
                                return;
                            }
                            // finish only requests that the activity close, so the same activity
                            // can still start the next screen right after.
                            this.adapter.activity.finish();
                            this.adapter.activity.overridePendingTransition(0, 0);
                            MenuAdapter menuAdapter = this.adapter;
                            menuAdapter.activity.startActivity(new Intent(menuAdapter.activity, HistoryActivity.class));
                        } else {
                            this.adapter.activity.finish();
                            this.adapter.activity.overridePendingTransition(0, 0);
                            MenuAdapter menuAdapter2 = this.adapter;
                            intent = new Intent(menuAdapter2.activity, ActivityPdfview.class);
                            menuAdapter2.activity.startActivity(intent);
                        }
                    } else {
                        this.adapter.activity.finish();
                        this.adapter.activity.overridePendingTransition(0, 0);
                        MenuAdapter menuAdapter3 = this.adapter;
                        intent = new Intent(menuAdapter3.activity, ActivityPhotoCapture.class);
                        menuAdapter3.activity.startActivity(intent);
                    }
                } else {
                    this.adapter.activity.finish();
                    this.adapter.activity.overridePendingTransition(0, 0);
                    MenuAdapter menuAdapter4 = this.adapter;
                    intent = new Intent(menuAdapter4.activity, VoiceRecordActivity.class);
                    menuAdapter4.activity.startActivity(intent);
                }
            } else {
                this.adapter.activity.finish();
                this.adapter.activity.overridePendingTransition(0, 0);
                MenuAdapter menuAdapter5 = this.adapter;
                intent = new Intent(menuAdapter5.activity, VideoActivitySend.class);
                menuAdapter5.activity.startActivity(intent);
            }
        } else {
            this.adapter.activity.finish();
            this.adapter.activity.overridePendingTransition(0, 0);
            MenuAdapter menuAdapter6 = this.adapter;
            intent = new Intent(menuAdapter6.activity, SMSSendActivity.class);
            menuAdapter6.activity.startActivity(intent);
        }
        // This runs again after startActivity so that opening the new screen also has no
        // animation. The unknown-position path has already returned.
        this.adapter.activity.overridePendingTransition(0, 0);
    }
}
