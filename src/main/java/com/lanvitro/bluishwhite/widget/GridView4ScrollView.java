/*
 * GridView that, while expandable is true, ignores the parent's height limit and measures itself
 * with a very large AT_MOST height, so it reports the full height of all its rows.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridView4ScrollView extends GridView {
	public boolean expandable = true;

	public GridView4ScrollView(Context context) {
		this(context,null);
	}

	public GridView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public GridView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expandable) {
			// Shifting right by 2 keeps the size inside the bits a MeasureSpec leaves beside its
			// two mode bits.
			int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
