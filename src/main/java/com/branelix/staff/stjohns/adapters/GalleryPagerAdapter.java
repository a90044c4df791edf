/*
 * Feeds a ViewPager with one page per image URL and, as each page is created, adds a Glide-loaded
 * thumbnail of that URL to a separate LinearLayout. Touching a thumbnail opens the full-size view
 * through ImageTouchListener, which reads the URL back from the thumbnail's tag.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.branelix.staff.stjohns.R;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Each element is cast to String when loaded, so the list must hold URL strings.
     */
    ArrayList images;
    Activity activity;
    LinearLayout container;
    ViewPager pager;

    public GalleryPagerAdapter(Activity activity, ArrayList images, LinearLayout container, ViewPager pager) {
        this.activity = activity;
        this.images = images;
        this.container = container;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check
        // matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pager_gallery_item, container, false);
        // Sizes are raw pixels, 500 wide by 200 high, not scaled for screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(500, 200);
        params.setMargins(10, 100, this.container.getPaddingTop(), 10);

        // The thumbnail goes into the separate container, not into the returned page
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setLayoutParams(params);
        thumbnail.setTag(images.get(position));
        thumbnail.setOnTouchListener(new ImageTouchListener(this));
        Glide.with(activity).load((String) images.get(position)).into(thumbnail);
        this.container.addView(thumbnail);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
