/*
 * Shows a gallery thumbnail full screen: on touch it opens a title-less dialog with a transparent
 * background holding one image view, then loads the URL stored in the touched view's tag, decoded
 * at the display's pixel size and fitted inside it.
 */
package com.branelix.staff.stjohns.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

class ImageTouchListener implements android.view.View.OnTouchListener {
    final GalleryPagerAdapter pagerAdapter;

    ImageTouchListener(GalleryPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        android.app.Dialog dialog = new android.app.Dialog(pagerAdapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogDismissListener(this, dialog));
        ImageView backgroundImage = new ImageView(pagerAdapter.activity);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(backgroundImage, params);
        // The dialog is shown before Glide's asynchronous load finishes, so it is empty until the
        // image arrives.
        dialog.show();
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        pagerAdapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        Glide.with(pagerAdapter.activity).load(v.getTag().toString()).override(displayWidth, displayHeight).fitCenter().into(backgroundImage);
        // Returning false leaves the touch unconsumed, so other handling of the event still
        // proceeds.
        return false;
    }
}
