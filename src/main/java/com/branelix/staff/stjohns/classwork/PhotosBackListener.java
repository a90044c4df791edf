/*
 * Closes the PhotosFragment's hosting activity on click; passing 0, 0 to overridePendingTransition
 * suppresses the exit animation.
 */
package com.branelix.staff.stjohns.classwork;

import android.view.View;

class PhotosBackListener implements View.OnClickListener {
    final PhotosFragment photosFragment;

    PhotosBackListener(PhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    public void onClick(View view) {
        photosFragment.getActivity().finish();
        photosFragment.getActivity().overridePendingTransition(0, 0);
    }
}
