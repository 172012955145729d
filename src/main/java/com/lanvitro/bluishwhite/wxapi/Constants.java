/*
 * Holds compile-time constant WeChat merchant credentials and app identifiers as public static
 * strings.
 */
package com.lanvitro.bluishwhite.wxapi;

public class Constants {

    public static final String API_KEY = "YOUR_API_KEY";  // 商户号的安全码

    public static final String MCH_ID = "YOUR_MCH_ID"; //商户号
    public static final String APP_ID = "YOUR_APP_ID"; //公众号；微信开放平台上面得到应用APPID
}
