package com.lanvitro.bluishwhite;

import android.os.Message;

class ProgressBarRunnable implements Runnable {
	final IndexActivity activity;

	ProgressBarRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reaching max clears running and sends 1001. One last 1002 is still sent with the final
		// progress in arg1.
		while (activity.running) {
			activity.progress = activity.progress + 10;
			if (activity.progress >= activity.progressBar.getMax()) {
				activity.enterButton.setClickable(false);
				activity.running = false;
				activity.messageHandler.sendEmptyMessage(1001);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = activity.messageHandler.obtainMessage(1002,
					activity.progress, 0);
			activity.messageHandler.sendMessage(msg);
		}
	}
}
