/*
 * Handles the video source popup menu on the send screen. Item 0 picks an existing video, item 1
 * asks for a video link in a styled input dialog, and item 2 records a new video with the camera.
 * Each choice first sets the activity's mediaType. Both Intent paths return through the activity's
 * result callback with its requestCode.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MenuItem;

class VideoMenuItemClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    final VideoActivitySend activity;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        // Any other item id does nothing, but the click is still reported as handled by returning
        // true.
        switch (menuItem.getItemId()) {
            case 0:
                activity.mediaType = "Video";
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // The chooser lets the user pick any app that can supply content of a video MIME
                // type.
                activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), activity.requestCode);
                break;
            case 1:
                activity.mediaType = "Youtube";
                StyledDialog dialog = new StyledDialog(activity);
                dialog.setHeading("Video Link");
                dialog.setHeadingColor(Color.parseColor("#000000"));
                dialog.setBackgroundColor(Color.parseColor("#f5f0e3"));
                dialog.setHint("write your video link here ...");
                dialog.setHintColor(Color.parseColor("#000000"));
                dialog.setInputTextColor(Color.parseColor("#000000"));
                dialog.setBorderColor(Color.parseColor("#000000"));
                dialog.setButtonColor(Color.parseColor("#fda77f"));
                dialog.setButtonTextColor(Color.parseColor("#000000"));
                dialog.setButtonText("Done");
                dialog.setButtonClickListener(new VideoLinkDoneClickListener(activity, dialog));
                dialog.show();
                break;
            case 2:
                activity.mediaType = "Video";
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high-quality capture.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // resolveActivity returns null when no app can handle video capture, and then
                // nothing is launched.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, activity.requestCode);
                }
                break;
        }
        return true;
    }

    VideoMenuItemClickListener(VideoActivitySend activity) {
        this.activity = activity;
    }
}
