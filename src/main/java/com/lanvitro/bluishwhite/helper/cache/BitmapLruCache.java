/*
 * Memory cache for Volley's ImageLoader, keyed by URL; LruCache evicts the least recently used
 * bitmaps once their byte total passes the limit.
 */
package com.lanvitro.bluishwhite.helper.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存，按字节数计算大小。
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * 默认使用最大内存的八分之一。
	 */
	public BitmapLruCache() {
		this((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	public BitmapLruCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// A 100x100 ARGB_8888 bitmap counts as 400 x 100 = 40000 bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
