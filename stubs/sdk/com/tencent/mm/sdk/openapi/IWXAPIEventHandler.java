/* Stand-in for the WeChat SDK (not the real SDK): receives the responses IWXAPI.handleIntent reads. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
