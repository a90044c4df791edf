/*
 * Opens the file behind a history row's View link in another app. onClick splits the view's tag
 * into a type and a URI, picks a MIME type for image, pdf, audio and video, and starts an
 * ACTION_VIEW intent from the adapter's activity; youtube passes only the URI. If building or
 * starting the intent throws, for example when no app handles the data, a long "Invalid format"
 * toast is shown instead.
 */
package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    HistoryClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // Tag format: "<type>~<uri>"
            String[] tagParts = view.getTag().toString().split("~");
            String type = tagParts[0];
            String filename = tagParts[1];
            Intent intent;
            // Any other type, including "message", matches no case and the click does nothing.
            switch (type.toLowerCase()) {
                case "image":
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The wildcard MIME type lets any image viewer offer to handle the URI.
                        intent.setDataAndType(Uri.parse(filename), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                        // Returning right after a successful start skips the toast below.
                        return;
                    } catch (Exception ex) {}
                    try {
                        // Reached only when the intent failed; the toast call is itself wrapped,
                        // so a failure there is swallowed too.
                        Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
                    } catch (Exception ex2) {}
                    return;
                case "pdf":
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(filename), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                        return;
                    } catch (Exception ex3) {}
                    try {
                        Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
                    } catch (Exception ex4) {}
                    return;
                case "audio":
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(filename), "audio/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                        return;
                    } catch (Exception ex5) {}
                    try {
                        Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
                    } catch (Exception ex6) {}
                    return;
                case "video":
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(filename), "video/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                        return;
                    } catch (Exception ex7) {}
                    try {
                        Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
                    } catch (Exception ex8) {}
                    return;
                case "youtube":
                    try {
                        // Only the URI is given, with no MIME type, so the system resolves the
                        // handler from the URI itself.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                        return;
                    } catch (Exception ex9) {}
                    try {
                        Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
                    } catch (Exception ex10) {}
                    return;
            }
        } catch (Exception ex) {}
    }
}
