/*
 * Sends empty message 1001 to CreateOrderActivity's handler every 500 ms until activity.polling
 * becomes false. An interrupt only cuts the current sleep short and does not end the loop.
 */
package com.lanvitro.bluishwhite;

class MessagePollRunnable implements Runnable {
	final CreateOrderActivity activity;

	MessagePollRunnable(CreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.polling) {
			activity.messageHandler.sendEmptyMessage(1001);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}
}
