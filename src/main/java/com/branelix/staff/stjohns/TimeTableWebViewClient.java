/*
 * Dismisses the editing activity's progress dialog once the WebView finishes loading a page; page
 * starts are ignored.
 */
package com.branelix.staff.stjohns;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TimeTableWebViewClient extends WebViewClient
{
 
	final EditStaffTimeTable activity;

	TimeTableWebViewClient(EditStaffTimeTable editStaffTimeTable) 
	{
		activity=editStaffTimeTable;
	}

	@Override 
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{

	}

 

	@Override 
	public void onPageFinished(WebView view, String url)
	{
		try 
		{
			// Any exception here, such as a dialog that was never created, is only printed, and
			// page loading carries on.
			activity.progressDialog.dismiss();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
