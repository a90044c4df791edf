package com.branelix.staff.stjohns;

class PhotoPageChangeListener implements androidx.viewpager.widget.j {

    final PopulateMultipleImageActivity activity;
    PhotoPageChangeListener(PopulateMultipleImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void a(int scrollState) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Rebuilds the dots from the adapter count and the given position; the other two callbacks do
     * nothing.
     */
    @Override
    public void b(int position) {
        activity.buildDots(activity.dotsLayout,activity.adapter.a(), position);
    }
}
