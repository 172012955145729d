/*
 * Runs one blocking Alipay PayTask.pay call off the UI thread and hands the raw result string to
 * TopUpActivity's handler as message 3.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class TopUpAlipayPayRunnable implements Runnable {
    final TopUpActivity activity;
    private final String orderInfo;

    TopUpAlipayPayRunnable(TopUpActivity activity, String info) {
        this.activity = activity;
        orderInfo = info;
    }

    @Override
    public void run() {
        // 构造PayTask 对象

        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果

        String result = alipay.pay(orderInfo);

        // what=3 is the code under which handleBizMessage parses the Alipay result.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }
}
