/*
 * Chrome client for the chat WebView that keeps a reference to its activity but ignores every
 * page-load progress update.
 */
package com.branelix.staff.stjohns;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChatWebChromeClient extends WebChromeClient {
    final ChatMessangerActivity chatActivity;

    ChatWebChromeClient(ChatMessangerActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }
}
