/*
 * Shows the crash toast from a fresh thread. Looper.prepare gives the thread a message queue for
 * the UI call, and Looper.loop then blocks it until the process is killed.
 */
package com.lanvitro.bluishwhite;

import android.os.Looper;

import com.lanvitro.bluishwhite.util.AppUtils;

class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(CrashHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		AppUtils.showToast(owner.context, R.string.toast_crash);
		Looper.loop();
	}
}
