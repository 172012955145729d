package com.lanvitro.bluishwhite;

import android.view.View;

/**
 * A tap on the full-screen image closes the image screen.
 */
class MaxImageClickListener implements View.OnClickListener {
    final DlogMaxImageActivity activity;

    MaxImageClickListener(DlogMaxImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
