/*
 * Reacts to guide page selection on IndexActivity. Landing on the last guide image hides the
 * countdown, starts ProgressBarRunnable on a new thread and resets the bar to 0 of 300. The
 * description text is shown only on the second-to-last page.
 */
package com.lanvitro.bluishwhite;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvitro.bluishwhite.util.ViewUtils;

class IndexPageChangeListener implements ViewPager.OnPageChangeListener {
	final IndexActivity activity;

	IndexPageChangeListener(IndexActivity activity) {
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
		if (activity.guideImages.length - 1 == position) {
			activity.countdownView.setVisibility(View.GONE);
			Runnable runnable = new ProgressBarRunnable(activity);
			// With a max of 300 and steps of 10 every 100 ms, a pageIndex starting at 0 reaches
			// max after 30 steps, about three seconds.
			new Thread(runnable).start();
			activity.progressBar.setMax(300);
			activity.progressBar.setProgress(0);
		}
		// Example: with 4 guide images, page 2 shows the description and page 3 starts the
		// progress.
		if (activity.guideImages.length - 2 == position) {
			ViewUtils.setVisible(activity, R.id.tv_first_page_desc, true);
		} else {
			ViewUtils.setVisible(activity, R.id.tv_first_page_desc, false);
		}
	}

}
