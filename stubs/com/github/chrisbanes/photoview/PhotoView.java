// A small working stand-in for the PhotoView library (com.github.chrisbanes:PhotoView), which no
// package registry serves: the ImageView that Glide loads the photos into.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
