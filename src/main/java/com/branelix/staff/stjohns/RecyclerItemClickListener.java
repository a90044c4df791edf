/*
 * Turns taps on RecyclerView rows into ItemClickListener callbacks that carry the tapped child
 * view and its position. A click fires only when three conditions hold: a child lies under the
 * touch point, a listener is set, and the gesture detector built with TapGestureListener reports
 * the event as handled.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    private ItemClickListener listener;


    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // Returning true claims the touch stream for this listener, and its onTouchEvent does
            // nothing with the events that follow.
            this.listener.onItemClick(childView, rv.getChildPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
