/* Stand-in for the WeChat SDK (not the real SDK): base type of requests sent through IWXAPI. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    protected BaseReq() {
    }
}
