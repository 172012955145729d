/*
 * Runs off the main thread. It scales a captured bitmap with ImageUtils.scaleToFit, saves it
 * compressed to the activity's thumb path, rotates and re-saves it when rotation is non-zero, and
 * copies GPS EXIF data from the source path. The result goes back through activity.messageHandler:
 * what 1001 carrying a PhotoItem on success, or what 900 with arg1 8 when scaling returns null or
 * an exception is caught. After either outcome the source bitmap is recycled, so callers must not
 * draw it once the thread starts.
 */
package com.lanvitro.bluishwhite;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.lanvitro.bluishwhite.helper.ImageUtils;

// 线程中缩放、压缩并保存图片
class PhotoSaveThread extends Thread {
    private final Bitmap bitmap;
    private final String path;
    private final int rotation;
    final PhotoSubmitActivity activity;

    PhotoSaveThread(PhotoSubmitActivity activity, final Bitmap bitmap, final String path, final int rotation) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        // The thumb path is read once, so the compressed save, the rotated save, the EXIF copy and
        // the PhotoItem all refer to the same file.
        final String thumbPath = activity.getThumbPath();
        try {
            // 按大小缩放
            Bitmap scale = ImageUtils.scaleToFit(bitmap, 800, true);
            if (scale != null) {
                // 保存压缩图片
                activity.saveBitmapCompressed(scale, thumbPath, 153600);
                // 旋转图片
                if (rotation != 0) {
                    Bitmap rotateBitmap = ImageUtils.rotateBitmap(scale, rotation);
                    if (rotateBitmap != null) {
                        activity.saveBitmap(rotateBitmap, thumbPath);
                        // The scaled bitmap is recycled only after the rotated copy exists. If
                        // rotation returns null, the unrotated scale stays the result.
                        if (!scale.isRecycled()) {
                            scale.recycle();
                        }
                        scale = rotateBitmap;
                    }
                }

                // The GPS EXIF data is copied from the source file only when a source path is
                // given. It comes after the rotated save, which would overwrite it.
                if (!TextUtils.isEmpty(path)) {
                    ImageUtils.copyExifGps(thumbPath, path);
                }

                // The PhotoItem carries the final bitmap, which is the rotated one when rotation
                // succeeded, so it matches the image last written to thumbPath.
                final Message message = activity.messageHandler.obtainMessage(1001, new PhotoItem(activity, thumbPath, scale));
                activity.messageHandler.sendMessage(message);
            } else {
                final Message message = activity.messageHandler.obtainMessage(900, 8, 0);
                activity.messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            final Message message = activity.messageHandler.obtainMessage(900, 8, 0);
            activity.messageHandler.sendMessage(message);
        }

        // 回收原始bitmap
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
