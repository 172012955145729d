/* Stand-in for the WeChat SDK (not the real SDK): base type of the responses IWXAPI hands back. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 when done; -2 when the user left without finishing (for a payment: not paid). */
    public int errCode;

    public abstract int getType();
}
