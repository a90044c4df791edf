/*
 * Keeps the welcome screen's dots and buttons in step with the visible slide. Each selection
 * redraws the dots and swaps Next and Skip for Get Started on the final slide.
 */
package com.branelix.staff.stjohns;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener
{
	final WelcomeActivity activity;
	
	WelcomePageChangeListener ( WelcomeActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onPageSelected ( int position )
	{
		activity.addDotsIndicator ( position );
		
		/**
		 * the last slide shows "Get Started" in place of Next and Skip
		 */
		if ( position == activity.layouts.length - 1 )
		{
			// With three layouts only position 2 reaches here. Any other position restores Next
			// and Skip and hides Get Started.
			activity.nextButton.setVisibility ( View.GONE );
			activity.skipButton.setVisibility ( View.GONE );
			activity.getStartedButton.setVisibility ( View.VISIBLE );
		}
		else
		{
			activity.nextButton.setVisibility ( View.VISIBLE );
			activity.skipButton.setVisibility ( View.VISIBLE );
			activity.getStartedButton.setVisibility ( View.GONE );
		}
	}
	
	/**
	 * The interface requires the scroll callbacks, but they do nothing here.
	 */
	@Override
	public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels )
	{
	}
	
	@Override
	public void onPageScrollStateChanged ( int state )
	{
	}
}
