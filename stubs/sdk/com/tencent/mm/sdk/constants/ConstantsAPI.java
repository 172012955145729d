/* Stand-in for the WeChat SDK (not the real SDK): the response types. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
