/*
 * Callback contract for reporting a tap on a list item by position.
 */
package com.branelix.staff.stjohns;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View view, int position);
}
