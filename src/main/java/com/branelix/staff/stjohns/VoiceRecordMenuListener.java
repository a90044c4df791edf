/*
 * Routes the voice-record popup menu choices: item id 0 hands off to
 * VoiceRecordActivity.pickAudio, and id 1 reveals the activity's record layout.
 */
package com.branelix.staff.stjohns;

import android.view.MenuItem;
import android.view.View;

class VoiceRecordMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
{
	final VoiceRecordActivity activity;
	
	VoiceRecordMenuListener ( VoiceRecordActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick ( final MenuItem item )
	{
		int itemid = item.getItemId ();

		switch ( itemid )
		{
		case 0:
		{
			VoiceRecordActivity.pickAudio ( activity );
			
			break;
		}
			
		case 1:
		{
			activity.recordLayout.setVisibility ( View.VISIBLE );
			
			break;
		}
		}
		
		// Any other id is ignored, yet returning true still marks the click as handled.
		return true;
	}
}
