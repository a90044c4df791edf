package com.branelix.staff.stjohns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WelcomePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater inflater;
        final WelcomeActivity activity;
        public WelcomePagerAdapter(WelcomeActivity activity) {
            super();
            this.activity = activity;
            }
        @Override
        public int getCount() { return activity.layouts.length; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(activity.layouts[position], container, false);
        container.addView(view);
        return view;
        }

        /**
         * Remove a page for the given position.
         * @param container The containing View from which the page will be removed.
         * @param position The page position to be removed.
         * @param object The page View that was returned by instantiateItem.
         **/
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * Determines whether a page View is associated with a specific key object
         * @param view Page View to check for association with <code>object</code>
         * @param object Object to check for association with <code>view</code>
         * @return true if <code>view</code> is associated with the key object
         * <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        }
