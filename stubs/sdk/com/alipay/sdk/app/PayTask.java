/* Stand-in for the Alipay SDK (not the real SDK): no payment is ever made. pay() answers UNPAID
 * (resultStatus 6001, user cancelled) unless a test queued answers with setNextResult. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Deque;

public class PayTask {

    /** The answer given when no test answer is queued: not paid. */
    public static final String UNPAID_RESULT =
            "resultStatus={6001};memo={not paid: offline stand-in};result={}";

    private static final Deque<String> NEXT_RESULTS = new ArrayDeque<String>();

    public PayTask(Activity activity) {
    }

    /**
     * Test hook only (main code never calls it): replaces any queued answers with these; each
     * pay() then returns the next one, and UNPAID_RESULT once they are used up. No arguments
     * clears the queue.
     */
    public static void setNextResult(String... results) {
        synchronized (NEXT_RESULTS) {
            NEXT_RESULTS.clear();
            if (results != null) {
                for (String result : results) {
                    if (result != null) {
                        NEXT_RESULTS.addLast(result);
                    }
                }
            }
        }
    }

    /** Blocking in the real SDK (call it on a worker thread); returns the Alipay result string. */
    public String pay(String orderInfo) {
        synchronized (NEXT_RESULTS) {
            String next = NEXT_RESULTS.pollFirst();
            return next != null ? next : UNPAID_RESULT;
        }
    }
}
