/*
 * Clears the activity's exitPending flag when run, so whoever schedules it decides how long the
 * flag stays set.
 */
package com.lanvitro.bluishwhite;

class ClearFlagRunnable implements Runnable {
	final MainActivity activity;

	ClearFlagRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
