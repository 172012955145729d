/*
 * Receives ViewPager page callbacks for a MainActivity; all three callbacks are empty, so
 * scrolling, state changes and page selection do nothing here.
 */
package com.lanvitro.bluishwhite;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

}
