/*
 * Web chrome client that holds the given OnlinePackage activity and ignores page load progress
 * updates.
 */
package com.branelix.staff.stjohns;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OnlineChromeClient  extends WebChromeClient {
	final  OnlinePackage activity;

	 OnlineChromeClient(OnlinePackage act){
		activity=act;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
	}
}
