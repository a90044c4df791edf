/*
 * Closes the popup window it holds on the first touch event of any kind on the view it is attached
 * to, and consumes that event.
 */
package com.branelix.staff.stjohns.classworkactivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissTouchListener implements View.OnTouchListener {
    final ClassHomeworkAssignmentActivity activity;
    final PopupWindow popupWindow;


    PopupDismissTouchListener(ClassHomeworkAssignmentActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popupWindow.dismiss();
        // Returning true consumes the event, so the touched view does no further handling of it.
        return true;
    }
}
