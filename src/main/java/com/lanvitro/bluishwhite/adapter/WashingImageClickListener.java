/*
 * Turns a tap on a before or after thumbnail into one image index and passes it to the adapter's
 * listener; taps are ignored while no listener is set.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

class WashingImageClickListener implements View.OnClickListener {
    final WashingImageAdapter adapter;

    WashingImageClickListener(WashingImageAdapter photoAdapter) {
        adapter = photoAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int position = (Integer) v.getTag(R.id.tag_position);
            // Positions outside 0 to getCount() - 1 are dropped.
            if (position >= 0 && position < adapter.getCount()) {
                switch (v.getId()) {
                    case R.id.wash_before_image:
                        // Each row holds two images, so row 3 maps to index 6 for the before image
                        // and 7 for the after image.
                        adapter.itemListener.onImageClick(position * 2 + 0);
                        break;
                    case R.id.wash_after_image:
                        adapter.itemListener.onImageClick(position * 2 + 1);
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
