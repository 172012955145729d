/*
 * Background loop that sends message 1001 to the order detail handler every 500 ms while
 * activity.countingDown stays true; clearing the flag ends the loop after the current sleep.
 */
package com.lanvitro.bluishwhite;

class MessagePollingRunnable implements Runnable {
    final OrderDetailActivity activity;

    MessagePollingRunnable(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countingDown) {
            activity.messageHandler.sendEmptyMessage(1001);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                //do nothing
            }
        }
    }
}
