/*
 * Receives chrome callbacks for a WebView and keeps the EditStaffTimeTable it was created with;
 * page-load progress reports are accepted and ignored.
 */
package com.branelix.staff.stjohns;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EditStaffTimeTableChromeClient extends WebChromeClient{
    final EditStaffTimeTable timeTable;


    EditStaffTimeTableChromeClient(EditStaffTimeTable _editStaffTimeTable){
        timeTable = _editStaffTimeTable;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

}
