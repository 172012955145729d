/*
 * Runnable that moves a RollViewPager on by one page and then sends message 0 to the pager's
 * handler, which shows that page.
 */
package com.lanvitro.bluishwhite.widget;

public class AutoScrollTask implements Runnable {
	final RollViewPager pager;

	public AutoScrollTask(RollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// With 3 URIs, position 2 becomes (2 + 1) % 3 = 0. The list must not be empty.
		pager.currentPosition = (pager.currentPosition + 1) % pager.uriList.size();
		pager.handler.sendEmptyMessage(0);
	}
}
