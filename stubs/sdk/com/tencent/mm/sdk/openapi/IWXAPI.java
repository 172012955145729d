/* Stand-in for the WeChat SDK (not the real SDK): the API handle from WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Hands the response that an intent to the app's wxapi entry activity carries to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
