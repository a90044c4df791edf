package com.branelix.staff.stjohns.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Plays a voice message. The clicked button's tag holds the audio URL set by VoiceAdapter; it is
 * passed to another app with ACTION_VIEW and type audio/*.
 */
class VoiceItemClickListener implements View.OnClickListener {
    final VoiceAdapter adapter;

    VoiceItemClickListener(VoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(v.getTag().toString()), "audio/*");
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when no player can be started for the URL.
            Toast.makeText(adapter.activity, "Invalid format", Toast.LENGTH_LONG).show();
        }
    }
}
