/*
 * Receives a bitmap from a Volley request, puts it into the activity's ad image view and makes the
 * ad layout visible.
 */
package com.lanvitro.bluishwhite;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.lanvitro.bluishwhite.util.ViewUtils;

class BitmapResponseListener implements Response.Listener {

    final MainActivity activity;

    BitmapResponseListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        showBitmap((Bitmap) response);
    }

    public void showBitmap(Bitmap response) {
        // A null bitmap leaves the ad layout in whatever state it already had.
        if (response != null) {
            activity.adImage.setImageBitmap(response);
            ViewUtils.setVisible(activity, R.id.ad_layout, true);
        }
    }
}
