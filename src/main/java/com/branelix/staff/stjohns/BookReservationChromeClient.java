/*
 * Chrome client for the booking WebView. It receives page-load progress callbacks and does nothing
 * with them, so the loading dialog is closed only by the page-finished callback.
 */
package com.branelix.staff.stjohns;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BookReservationChromeClient extends WebChromeClient {
    final BookReservationActivity activity;
    BookReservationChromeClient(BookReservationActivity activity) {
        this.activity = activity;
    }

    /**
     * Called repeatedly while a page loads, with progress from 0 to 100; the value is not used
     * here.
     */
    public void onProgressChanged(WebView view, int progress)
    {


    }
}
