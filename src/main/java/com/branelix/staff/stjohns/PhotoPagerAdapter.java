/*
 * Pager adapter that shows one zoomable PhotoView page per string in images, inflating
 * item_slider_image for each page and handing the image load to
 * PopulateMultipleImageActivity.loadPage. setImages swaps the array and tells the pager to rebuild
 * its pages.
 */
package com.branelix.staff.stjohns;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    final PopulateMultipleImageActivity activity;

    private Activity context;
    private String images[];

    /**
     * The listener argument is accepted but not stored.
     */
    PhotoPagerAdapter(PopulateMultipleImageActivity activity, Activity context, String[] images,PhotoPageChangeListener listener) {
        this.activity=activity;
        this.context = context;
        this.images = images;
    }
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.item_slider_image, container, false);

        PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
        PopulateMultipleImageActivity.loadPage(activity, context, imageView, images, position);

        // The inflated root is both added to the container and returned as the page key, which is
        // why isViewFromObject compares by identity.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires item_slider_image's root view to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    public void setImages(String[] images) {
        this.images = images;
        notifyDataSetChanged();
    }

}
