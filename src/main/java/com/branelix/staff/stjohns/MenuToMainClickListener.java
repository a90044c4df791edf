/*
 * Click handler for the menu screen that closes MenuActivity and opens MainActivity, with neither
 * switch animated.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class MenuToMainClickListener implements View.OnClickListener {
        final MenuActivity menuActivity;
        MenuToMainClickListener(MenuActivity _menuActivity){
        menuActivity = _menuActivity;
    }
        @Override
        public void onClick(View v) {
            // The menu is finished before MainActivity starts, and overridePendingTransition(0, 0)
            // follows both the close and the start so that neither one animates.
            menuActivity.finish();
            menuActivity.overridePendingTransition(0, 0);
            menuActivity.startActivity(new Intent(menuActivity, MainActivity.class));
            menuActivity.overridePendingTransition(0, 0);
        }
    }
