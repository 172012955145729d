/*
 * Creates a CirclePageIndicator, passes color and radius settings through to it, and pins it to
 * the bottom of a ViewPager's parent. The indicator gets the fixed id 2001 so that detachFrom can
 * find it again in that parent. Both attachTo and detachFrom cast the pager's parent to
 * RelativeLayout, so the pager must sit directly inside one.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

public class CirclePageIndicatorWrapper {

	private CirclePageIndicator indicator;
	private Context context;
	
	public CirclePageIndicatorWrapper(Context context) {
		indicator = new CirclePageIndicator(context);
		indicator.setId(2001);
		this.context = context;
	}

	/**
	 * Scales by the display density and truncates toward zero; at density 2, 8 dp gives 16 px.
	 */
	private int dpToPx(int dp) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	public void setFillColor(int color) {
		indicator.setFillColor(color);
	}
	
	/**
	 * Layout params are set before the indicator is added, so the bottom-align rule applies on the
	 * first layout pass.
	 */
	public void attachTo(ViewPager viewPager) {
		RelativeLayout parent = (RelativeLayout)viewPager.getParent();
		parent.findViewById(2001);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicator.setLayoutParams(params);
		parent.addView(indicator);
		// Keeps 8 dp between the indicator's content and the parent's bottom edge.
		indicator.setPadding(0, 0, 0, dpToPx(8));
		indicator.setViewPager(viewPager);
	}

	public void setDefaultColor(int color) {
		indicator.setDefaultColor(color);
	}

	/**
	 * Removes any view with id 2001 from the pager's parent; if no such view is found, nothing
	 * changes.
	 */
	public void detachFrom(ViewPager viewPager) {
		RelativeLayout parent = (RelativeLayout)viewPager.getParent();
		View view = parent.findViewById(2001);
		if (view != null) {
			parent.removeView(view);
		}
	}

	/**
	 * The radius is taken in dp and converted to pixels here.
	 */
	public void setRadius(int radius) {
		indicator.setRadius(dpToPx(radius));
	}

}
