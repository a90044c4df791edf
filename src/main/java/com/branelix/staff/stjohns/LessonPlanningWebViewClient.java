/*
 * Web view client for the lesson-planning page. It closes the activity's progress dialog once a
 * page finishes loading; page starts are ignored.
 */
package com.branelix.staff.stjohns;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LessonPlanningWebViewClient extends WebViewClient {
    final LessonPlanningActivity activity;
    LessonPlanningWebViewClient(LessonPlanningActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url){
        try
        {
            // If the activity never created the dialog, the exception is caught and logged, and
            // nothing else happens.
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
