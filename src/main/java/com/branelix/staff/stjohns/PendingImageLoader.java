/*
 * Runnable that stops the image screen's media player, then shows the first not-yet-shown image
 * row from DownloadMediaFiles and marks that row as shown. Glide loads the row's download URL into
 * the given ImageView with a placeholder and an error image.
 */
package com.branelix.staff.stjohns;

import android.database.Cursor;
import android.widget.ImageView;

class PendingImageLoader implements Runnable {

    final ImageActivity activity;
    final ImageView imageView;
    PendingImageLoader(ImageActivity activity,ImageView imageView) {
        this.activity=activity;
        this.imageView=imageView;
    }

    @Override
    public void run() {
        try {
            activity.mediaPlayer.stop();
            Cursor cursor = activity.database.rawQuery("SELECT Id,LocalPath,DownloadURL FROM DownloadMediaFiles where flag=0 and TypeOfMedia='Image'", null);
            // Only the first matching row is used per run; rows with flag 0 are the images not yet
            // shown.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String downloadUrl = cursor.getString(2).toString();
                try {

                    com.bumptech.glide.RequestBuilder cr = com.bumptech.glide.Glide.with(activity.getApplicationContext())
                            .load(downloadUrl)
                            .placeholder(R.drawable.ic_recycle1).error(R.drawable.ic_recycle1)
                            .centerCrop();
                    cr.into(imageView);

                } catch (Exception v) {
                }
                // The row is set to flag 1 even when the Glide call throws, so this query will not
                // pick it again.
                activity.database.execSQL("update DownloadMediaFiles set flag=1 where Id=" + id);
            }
            cursor.close();
        } catch (Exception e) {
        }
    }
}
