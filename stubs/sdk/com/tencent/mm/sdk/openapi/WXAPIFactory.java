/* Stand-in for the WeChat SDK (not the real SDK): no WeChat app is reachable, so sendReq only
 * records the request and returns false; no payment result is ever delivered. createWXAPI does
 * not touch the Context (it is called from field initializers before an activity is attached). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile BaseReq lastSentReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new OfflineApi();
    }

    /** Test hook: the request most recently given to any IWXAPI.sendReq, or null. */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }

    private static final class OfflineApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastSentReq = req;
            return false;
        }
    }
}
