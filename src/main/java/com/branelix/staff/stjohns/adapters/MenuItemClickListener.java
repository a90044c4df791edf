/*
 * Routes a tap on a main-menu row to a screen chosen by the row position fixed when the listener
 * was built. Positions 0 to 12 each finish the current activity, suppress its exit animation and
 * start one screen, mapping in order from ProfileActivity through to LeaveRequestActivity as the
 * cases list them. Any other position returns without doing anything. After a handled case the
 * transition is overridden once more with 0, 0, so the new screen also appears without animation.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.AttendanceActivity;
import com.branelix.staff.stjohns.BookReservationActivity;
import com.branelix.staff.stjohns.ChatMessangerActivity;
import com.branelix.staff.stjohns.LeaveRequestActivity;
import com.branelix.staff.stjohns.LessonPlanningActivity;
import com.branelix.staff.stjohns.MainActivityVoice;
import com.branelix.staff.stjohns.MarksActivity;
import com.branelix.staff.stjohns.OnlinePackage;
import com.branelix.staff.stjohns.ProfileActivity;
import com.branelix.staff.stjohns.SpecialClassAttendanceActivity;
import com.branelix.staff.stjohns.StaffTimeTableNew;
import com.branelix.staff.stjohns.VoiceActivity;
import com.branelix.staff.stjohns.classworkactivity.NewHomeWorkRoom;

class MenuItemClickListener
    implements View.OnClickListener
{
    /**
     * Supplies the activity that every case finishes and starts the next screen from.
     */
    final MainMenuAdapter adapter;
    /**
     * Must match the order of the items given to MainMenuAdapter; reordering that list without
     * changing these cases would open the wrong screen.
     */
    final int menuIndex;

    MenuItemClickListener(MainMenuAdapter adapter, int menuIndex)
    {
        this.adapter = adapter;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onClick(View view)
    {
        // Example: a tap on the fourth row carries menuIndex 3 and opens NewHomeWorkRoom.
        switch (menuIndex)
        {
            // Every case finishes the menu before starting the next screen; the finishing activity
            // can still start it, and the menu is not kept on the back stack.
            case 0:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(
                     new Intent(adapter.activity, ProfileActivity.class));
                // Case 0 suppresses the animation here and again after the switch; the repeated
                // call has the same 0, 0 effect.
                adapter.activity.overridePendingTransition(0, 0);
                break;
            case 1:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);

                // Cases 1 to 12 rely on the call after the switch to suppress the opening
                // animation of the new screen.
                adapter.activity.startActivity(new Intent(adapter.activity, AttendanceActivity.class));
                break;
            case 2:

                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity,
                     SpecialClassAttendanceActivity.class));
                break;
            case 3:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, NewHomeWorkRoom.class));
                break;
            case 4:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);

                adapter.activity.startActivity(new Intent(adapter.activity, MarksActivity.class));
                break;
            case 5:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);

                adapter.activity.startActivity(new Intent(adapter.activity, StaffTimeTableNew.class));
                break;
            case 6:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, VoiceActivity.class));
                break;
            case 7:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, MainActivityVoice.class));
                break;
            case 8:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, OnlinePackage.class));
                break;
            case 9:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, ChatMessangerActivity.class));
                break;
            case 10:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, BookReservationActivity.class));
                break;
            case 11:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, LessonPlanningActivity.class));
                break;
            case 12:
                adapter.activity.finish();
                adapter.activity.overridePendingTransition(0, 0);
                adapter.activity.startActivity(new Intent(adapter.activity, LeaveRequestActivity.class));
                break;
            // Positions above 12 return early, so nothing is finished and no transition is
            // overridden.
            default:
                return;
        }
        // Reached only through a break, that is after startActivity, so it applies to the opening
        // transition of the new screen.
        adapter.activity.overridePendingTransition(0, 0);
    }
}
