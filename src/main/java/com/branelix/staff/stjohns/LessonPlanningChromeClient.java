/*
 * WebView chrome client for the lesson planning screen; its progress callback does nothing, so
 * load progress is not shown.
 */
package com.branelix.staff.stjohns;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LessonPlanningChromeClient extends WebChromeClient {
    final LessonPlanningActivity activity;

    LessonPlanningChromeClient(LessonPlanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
