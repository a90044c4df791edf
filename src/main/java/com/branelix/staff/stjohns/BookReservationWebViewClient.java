/*
 * Web view client for the booking screen. When a page finishes loading, it closes the booking
 * activity's shared progress dialog; page-start events are received and ignored.
 */
package com.branelix.staff.stjohns;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BookReservationWebViewClient extends WebViewClient {
    final BookReservationActivity activity;
    BookReservationWebViewClient(BookReservationActivity activity) {
        this.activity = activity;
    }


    /**
     * Any exception from dismissing is caught and logged, so the page load goes on even if the
     * activity has no dialog set (null).
     */
    @Override
    public void onPageFinished(WebView view, String url){
        try
        {
            activity.progressDialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
    }
}
