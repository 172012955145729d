package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A row of dots, one per page of a ViewPager, centred horizontally. The current page's dot is
 * drawn in the fill colour and slides between dots while the pager scrolls (unless snap is set).
 * The page state below is kept up to date by IndicatorPageListener.
 */
public class CirclePageIndicator extends View {
	int currentPage;
	int snapPage;
	int scrollState = ViewPager.SCROLL_STATE_IDLE;
	float pageOffset;
	boolean snap;
	ViewPager.OnPageChangeListener pageChangeListener;
	// The pager's own overscroll glows; the listener finishes and shrinks them while pages scroll.
	EdgeEffectCompat startEdgeEffect;
	EdgeEffectCompat endEdgeEffect;

	private ViewPager viewPager;
	private float radius;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		super(context);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		defaultPaint.setStyle(Paint.Style.FILL);
		defaultPaint.setColor(Color.LTGRAY);
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setDefaultColor(int color) {
		defaultPaint.setColor(color);
		invalidate();
	}

	/**
	 * @param radius dot radius in pixels
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	/**
	 * Takes over the pager's page-change listener and starts following its current page.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
		currentPage = viewPager.getCurrentItem();
		snapPage = currentPage;
		pageOffset = 0;
		try {
			Field left = ViewPager.class.getDeclaredField("mLeftEdge");
			Field right = ViewPager.class.getDeclaredField("mRightEdge");
			left.setAccessible(true);
			right.setAccessible(true);
			startEdgeEffect = (EdgeEffectCompat) left.get(viewPager);
			endEdgeEffect = (EdgeEffectCompat) right.get(viewPager);
		} catch (Exception e) {
			// Another support library version: the glows are simply left alone.
			startEdgeEffect = null;
			endEdgeEffect = null;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent; height is one dot plus the vertical padding.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int desired = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// Dot centres are three radii apart; the row is centred in the padded area.
		float spacing = radius * 3;
		int left = getPaddingLeft();
		int contentWidth = getWidth() - left - getPaddingRight();
		float firstX = left + (contentWidth - (count - 1) * spacing) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		for (int i = 0; i < count; i++) {
			canvas.drawCircle(firstX + i * spacing, cy, radius, defaultPaint);
		}

		float position = snap ? snapPage : currentPage + pageOffset;
		position = Math.max(0, Math.min(position, count - 1));
		canvas.drawCircle(firstX + position * spacing, cy, radius, fillPaint);
	}
}
