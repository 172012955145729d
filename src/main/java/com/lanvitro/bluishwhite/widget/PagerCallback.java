/*
 * Callback that RollViewPager calls with its current position when a short touch that barely moves
 * counts as a tap.
 */
package com.lanvitro.bluishwhite.widget;

public interface PagerCallback {
	public void onPageTapped(int position);
}
