/*
 * Drives the guide countdown from a background thread. Each pass adds 10 to activity.pageIndex,
 * sleeps 100 ms and sends message 1002 with the value in arg1. With a max of 300, starting from 0,
 * this takes 30 passes.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

class ProgressBarRunnable implements Runnable {
	final IndexActivity activity;

	ProgressBarRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reaching max clears canSkip and sends 1001. One last 1002 is still sent with the final
		// progress in arg1.
		while (activity.canSkip) {
			activity.pageIndex = activity.pageIndex + 10;
			if (activity.pageIndex >= activity.progressBar.getMax()) {
				// The clickable change is posted to the view's thread, since views are touched
				// only on the UI thread. Clearing canSkip afterwards ends the loop after this
				// pass.
				activity.countdownView.post(new Runnable() {
					@Override
					public void run() {
						activity.countdownView.setClickable(false);
					}
				});
				activity.canSkip = false;
				activity.messageHandler.sendEmptyMessage(1001);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = activity.messageHandler.obtainMessage(1002,
					activity.pageIndex, 0);
			activity.messageHandler.sendMessage(msg);
		}
	}
}
