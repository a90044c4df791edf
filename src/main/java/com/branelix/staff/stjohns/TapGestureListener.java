/*
 * Gesture listener that reports every single tap-up as handled, keeping nothing from its
 * constructor argument.
 */
package com.branelix.staff.stjohns;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener
{
	TapGestureListener(RecyclerItemClickListener listener) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
