/*
 * Click handler that closes the homework room and starts the menu screen in its place.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.MenuActivity;

class BackToMenuListener implements View.OnClickListener {
    final NewHomeWorkRoom room;

    BackToMenuListener(NewHomeWorkRoom newHomeWorkRoom) {
        room = newHomeWorkRoom;
    }

    @Override
    public void onClick(View v) {
        room.finish();
        // Passing 0, 0 suppresses the window animation, once for the finish and once again for the
        // new start.
        room.overridePendingTransition(0, 0);
        Intent mainmenu = new Intent(room.getApplicationContext(), MenuActivity.class);
        room.startActivity(mainmenu);
        room.overridePendingTransition(0, 0);
    }
}
