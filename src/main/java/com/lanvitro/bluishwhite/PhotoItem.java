/*
 * Holds a saved image path and its bitmap, together with their PhotoSubmitActivity, for
 * PhotoSaveThread's message to the activity.
 */
package com.lanvitro.bluishwhite;

import android.graphics.Bitmap;

class PhotoItem {
    final PhotoSubmitActivity activity;
    public String path;
    public Bitmap bitmap;

    public PhotoItem(PhotoSubmitActivity activity, String path, Bitmap bitmap) {
        this.activity = activity;
        this.path = path;
        this.bitmap = bitmap;
    }
}
