/*
 * Click handler that closes the held reservation screen and opens the menu screen without
 * transition animations.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.view.View;

class BookReservationMenuListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // Finishing first keeps the reservation screen off the back stack.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(new Intent(activity.getApplicationContext(), MenuActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    final BookReservationActivity activity;

    BookReservationMenuListener(BookReservationActivity bookreservationactivity)
    {
        activity = bookreservationactivity;
    }
}
