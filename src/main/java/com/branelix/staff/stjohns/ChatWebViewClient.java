/*
 * Page client for the chat WebView that dismisses the activity's progress dialog when a page
 * finishes loading and does nothing when one starts.
 */
package com.branelix.staff.stjohns;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChatWebViewClient extends WebViewClient {
    final ChatMessangerActivity chatActivity;

    ChatWebViewClient(ChatMessangerActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onPageFinished(WebView view, String s) {
        // Any exception from the dismiss is printed and swallowed, so this callback never throws
        // into the WebView.
        try {
            this.chatActivity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String s, Bitmap favicon) {
    }
}
