/*
 * Pager listener for the multi-image screen that redraws the page dots on each page selection,
 * passing the adapter's page count and the selected position; scroll events are ignored.
 */
package com.branelix.staff.stjohns;

class PhotoPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    final PopulateMultipleImageActivity activity;
    PhotoPageChangeListener(PopulateMultipleImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.buildDots(activity.dotsLayout,activity.adapter.getCount(), position);
    }
}
