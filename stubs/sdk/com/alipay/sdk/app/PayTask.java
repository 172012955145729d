/* Stand-in for the Alipay SDK (not the real SDK): no payment is ever made. pay() answers UNPAID
 * (resultStatus 6001, user cancelled). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK (call it on a worker thread); returns the Alipay result string. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={not paid: offline stand-in};result={}";
    }
}
