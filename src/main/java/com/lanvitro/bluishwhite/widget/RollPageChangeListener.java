/*
 * Keeps a RollViewPager's currentPosition, title text and dot views in step with the selected
 * page; scroll events are ignored. It remembers the previously selected page so that page's dot
 * can be switched back to the unselected drawable.
 */
package com.lanvitro.bluishwhite.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RollPageChangeListener implements OnPageChangeListener {
	final RollViewPager pager;
	/**
	 * Index of the dot that currently shows the selected drawable; it starts at page 0.
	 */
	private int lastPosition;
	RollPageChangeListener(RollViewPager pager) {
		this.pager = pager;
		lastPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
		pager.currentPosition = position;

		if (pager.titleView != null) {
			// titles needs an entry for each page index, because it is indexed directly by
			// position.
			pager.titleView.setText(pager.titles[pager.currentPosition]);
		}

		if (pager.pageViews != null && !pager.pageViews.isEmpty()) {
			
			// The bounds checks let the dot list be shorter than the page count without throwing.
			if (position >= 0 && position < pager.pageViews.size()) {
				pager.pageViews.get(position).setBackgroundResource(pager.selectedDotRes);
			}
			if (lastPosition >= 0 && lastPosition < pager.pageViews.size()) {
				pager.pageViews.get(lastPosition).setBackgroundResource(pager.unselectedDotRes);
			}
		}
		
		lastPosition = position;
	}
}
