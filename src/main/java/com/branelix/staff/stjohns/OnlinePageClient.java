/*
 * Web view client for OnlinePackage that does nothing when a page starts and dismisses the
 * activity's progress dialog when a page finishes loading.
 */
package com.branelix.staff.stjohns;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OnlinePageClient  extends WebViewClient {
	final  OnlinePackage activity;

	 OnlinePageClient(OnlinePackage act){
		activity= act;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			// Any exception from dismissing, such as a null dialog, is printed and then ignored.
			activity.progressDialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
