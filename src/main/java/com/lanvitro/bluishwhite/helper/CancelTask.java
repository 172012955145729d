/*
 * When run, calls cancel() on whatever CancelTarget.current holds.
 */
package com.lanvitro.bluishwhite.helper;

class CancelTask implements Runnable {

	@Override
	public void run() {
		CancelTarget.current.cancel();
	}
}
