/*
 * Round version of Volley's NetworkImageView: each draw clips the canvas to a circle inside the
 * padding, draws as usual, then restores the canvas.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView whose image is drawn clipped to the largest circle that fits inside the
 * padding.
 */
public class CircleNetworkImage extends NetworkImageView {
	private final Path clipPath = new Path();

	public CircleNetworkImage(Context context) {
		super(context);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		// When there is no room inside the padding, the image is drawn without clipping.
		if (width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}

		clipPath.reset();
		// Example: padding 10 with content 100x60 gives a centre at (60, 40) and a radius of 30.
		clipPath.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);

		// Saving and restoring keeps the clip from affecting anything drawn after this view.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
