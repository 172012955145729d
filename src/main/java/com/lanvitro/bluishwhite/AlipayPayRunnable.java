/*
 * Runs an Alipay payment off the main thread. PayTask.pay blocks until the SDK returns a result
 * string, and that string goes to the activity's handler as message 3 in obj.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final CreateOrderActivity activity;
	private final String payInfo;

	AlipayPayRunnable(CreateOrderActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask task = new PayTask(activity);
		String result = task.pay(payInfo);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = result;
		activity.messageHandler.sendMessage(msg);
	}
}
