/*
 * Bitmap helpers: read the EXIF orientation as degrees, scale a bitmap to a target edge while
 * keeping its aspect ratio, rotate it, and copy GPS and date tags from one image file to another.
 * readExifOrientation returns degrees in the same form that rotateBitmap takes.
 */
package com.lanvitro.bluishwhite.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public final class ImageUtils {

	/**
	 * 读取图片旋转方向
	 * @param filepath 要读取的图片路径
	 * @return 旋转角度，0表示正常
	 */
	public static int readExifOrientation(String filepath) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			// A missing tag defaults to ORIENTATION_NORMAL, which leaves degree at 0.
			int oritatin = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped. Flipped and transposed orientations fall
			// to the default case and give 0.
			switch (oritatin) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap scaleToWidth(Bitmap bmp, int width) {
		// The height uses the same ratio and is truncated. For example, a 1000x750 bitmap at width
		// 400 gives ratio 0.4 and height 300.
		float ratio = (float) width / bmp.getWidth();
		int height = (int) (ratio * bmp.getHeight());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	public static Bitmap scaleToHeight(Bitmap bmp, int height) {
		float ratio = (float) height / bmp.getHeight();
		int width = (int) (ratio * bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	/**
	 * With vertical true, the longer edge is scaled to target; with false, the shorter edge is.
	 * For example, 800x600 with target 400 gives 400x300 when vertical and 533x400 otherwise.
	 */
	public static Bitmap scaleToFit(Bitmap bmp, int target, boolean vertical) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		if (vertical) {
			if (width > height)
				return scaleToWidth(bmp, target);
			else
				return scaleToHeight(bmp, target);
		} else {
			if (width < height)
				return scaleToWidth(bmp, target);
			else
				return scaleToHeight(bmp, target);
		}
	}

	public static Bitmap rotateBitmap(Bitmap bmp, int rotateDegrees) {
		Matrix matrix = new Matrix();
		// The rotation is about the origin. createBitmap then sizes the result to the rotated
		// bounds, so 90 degrees turns 800x600 into 600x800.
		matrix.postRotate(rotateDegrees);
		Bitmap b = null;

		try {
			b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {

		}

		if (b == null)
			b = bmp;

		// The source is recycled only when a new bitmap was made. Afterwards the caller must use
		// only the returned bitmap, never the argument.
		if (bmp != b) {
			bmp.recycle();
		}
		return b;
	}

	/**
	 * The destination path comes first and the source path second. If either file is missing,
	 * nothing happens.
	 */
	public static void copyExifGps(String newFile, String originFile) {
		File dstFile = new File(newFile);
		File srcFile = new File(originFile);
		if (!dstFile.exists()) {
			return;
		}

		if (!srcFile.exists())
			return;
		try {
			ExifInterface srcExif = new ExifInterface(originFile);
			ExifInterface destExif = new ExifInterface(newFile);
			if (srcExif == null || destExif == null) {
				return;
			}
			String latitude = srcExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String longitude = srcExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String date = srcExif.getAttribute(ExifInterface.TAG_DATETIME);
			// Tags are copied when both coordinates exist or when the date exists. All three tags
			// are then written, including any that are null.
			if ((latitude != null && longitude != null) || date != null) {
				destExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);
				destExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);
				destExif.setAttribute(ExifInterface.TAG_DATETIME, date);
				// saveAttributes rewrites the EXIF block of the destination file on disk.
				destExif.saveAttributes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
