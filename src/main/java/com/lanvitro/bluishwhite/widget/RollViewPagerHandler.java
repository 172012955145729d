/*
 * Runs RollViewPager page changes on the handler's thread. Message 0 shows currentPosition and
 * schedules the next roll, message 1 jumps to the last URI, and message 2 jumps to the first page.
 */
package com.lanvitro.bluishwhite.widget;

import android.os.Handler;
import android.os.Message;

class RollViewPagerHandler extends Handler {
	final RollViewPager pager;
	RollViewPagerHandler(RollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			// Showing the page first and then rescheduling keeps the timer counting from the
			// moment of the last change.
			pager.setCurrentItem(pager.currentPosition);
			pager.startRolling();
			break;

		case 1:
			pager.setCurrentItem(pager.uriList.size() - 1);
			break;

		case 2:
			pager.setCurrentItem(0);
			break;

		}
	}
}
