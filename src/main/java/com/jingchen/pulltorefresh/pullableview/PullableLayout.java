/*
 * Decides whether a pull-to-refresh container may start a pull down or a pull up, based only on
 * its first child. When that child is a ListView, a pull down is allowed only at the very top of
 * the list and a pull up only when the last item is fully shown. An empty list, or any other kind
 * of child, allows both.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class PullableLayout extends RelativeLayout implements Pullable {

	public PullableLayout(Context context) {
		super(context);
	}

	public PullableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		View firstView = getChildAt(0);
		if (firstView != null && ListView.class.isInstance(firstView)) {
			ListView scrollView = ((ListView) firstView);
			if (scrollView.getCount() == 0) {
				return true;
			} else if (scrollView.getFirstVisiblePosition() == 0
					&& scrollView.getChildAt(0).getTop() >= 0) {
				return true;
			} else
				return false;
		}
		return true;
	}

	@Override
	public boolean canPullUp() {
		View lastView = getChildAt(0);
		if (lastView != null && ListView.class.isInstance(lastView)) {
			ListView scrollView = ((ListView) lastView);
			if (scrollView.getCount() == 0) {
				return true;
			} else if (scrollView.getLastVisiblePosition() == scrollView
					.getCount() - 1) {
				// ListView.getChildAt counts only visible rows, so last minus first visible
				// position gives the last row's index: positions 10 to 14 give child 4. That row's
				// bottom must fit within the measured height.
				if (scrollView.getChildAt(scrollView.getLastVisiblePosition()
						- scrollView.getFirstVisiblePosition()) != null
						&& scrollView.getChildAt(scrollView
								.getLastVisiblePosition()
								- scrollView.getFirstVisiblePosition())
								.getBottom() <= scrollView.getMeasuredHeight())
					return true;
				return false;
			} else
				return false;
		}
		return true;
	}

}
