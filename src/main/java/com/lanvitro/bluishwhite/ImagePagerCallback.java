/*
 * On a tap in the washing-image list, shows the photo pager with the image store adapter and
 * scrolls it to the page that holds that image.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.lanvitro.bluishwhite.adapter.WashingImageListener;

class ImagePagerCallback implements WashingImageListener {
    final OrderDetailActivity activity;

    ImagePagerCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position) {
        if (activity.imageStoreAdapter != null) {
            activity.photoPager.setAdapter(activity.imageStoreAdapter);
            activity.photoPager.setVisibility(View.VISIBLE);
            // with two images per page every page holds two positions
            int index = activity.imageStoreAdapter.getImagesPerPage() == 2 ? position / 2 : position;
            activity.photoPager.setCurrentItem(index, true);
        }
    }
}
